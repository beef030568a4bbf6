/*
 * Covers saved routes in the file screen. saveRoute() writes a route and its points straight
 * through DBTools, then each test opens the file list, reads the row texts with rows() and uses
 * menu() to draw, delete or upload the first route. Drawing hands the route back to the map
 * presenter in the paused draw state, and uploading sends it to the stub server, whose list the
 * server tab shows.
 */
package com.ixtabex.roadtrip;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.ixtabex.roadtrip.activty.presenter.MainPresenter;
import com.ixtabex.roadtrip.activty.view.impl.FileManageActivity;
import com.ixtabex.roadtrip.activty.view.impl.MainActivity;
import com.ixtabex.roadtrip.activty.view.impl.SettingActivity;
import com.ixtabex.roadtrip.tool.DBTools;
import com.ixtabex.roadtrip.tool.DbBean.TB_point;
import com.ixtabex.roadtrip.tool.DbBean.TB_route;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Saved routes: the local and server lists, draw on the map, delete, upload. */
public class RoutesTest extends AppTest {

    /** A route saved as the map saves one: the route row, then its points (one of them an attribute point). */
    private static TB_route saveRoute(String name) {
        // The distance of 2.5 is listed as 2.50km, and the duration of 85 shows on the map as
        // 01:25.
        TB_route route = new TB_route();
        route.name = name;
        route.createTime = "2026-12-16 10:00:00";
        route.distance = 2.5;
        route.duration = 85;
        // The route row is saved first so that copyPoint can tie the points to it.
        DBTools.saveRoute(route);
        List<TB_point> points = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            TB_point p = new TB_point();
            // The latitudes are 39.90, 39.91 and 39.92. Only the middle point has type 2 and a
            // name, so it is the single attribute point and gets one marker when the route is
            // drawn.
            p.latitude = 39.9 + i * 0.01;
            p.longitude = 116.4;
            p.type = i == 1 ? 2 : 1;
            p.name = i == 1 ? "加油站" : null;
            points.add(p);
        }
        DBTools.copyPoint(route, points);
        return route;
    }

    /** The texts of the rows the list shows (tv_name of a route, tv_text of the empty view). */
    private static List<String> rows(FileManageActivity files) {
        RecyclerView list = files.findViewById(R.id.list);
        // The list is measured and laid out at a fixed 1080 by 1920 so that its rows exist as
        // child views before they are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_name);
            // A route row has tv_name and the empty view has only tv_text, so either way each
            // child gives one string.
            rows.add((name != null ? name : (TextView) list.getChildAt(i).findViewById(R.id.tv_text)).getText().toString());
        }
        return rows;
    }

    /** Opens the first row's menu and taps one of its actions. */
    private static void menu(FileManageActivity files, int action) {
        // Called only for its layout, so that row 0 exists to be clicked.
        rows(files);
        ((RecyclerView) files.findViewById(R.id.list)).getChildAt(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(action).performClick();
        // Each action closes the menu dialog.
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void emptyListsFromSettingsShowTheEmptyView() throws Exception {
        MainActivity main = login("13800000401");
        main.findViewById(R.id.iv_set).performClick();
        SettingActivity setting = next(main, SettingActivity.class);
        setting.findViewById(R.id.rl_file).performClick();
        FileManageActivity files = next(setting, FileManageActivity.class);
        assertEquals(Arrays.asList("暂无数据"), rows(files));

        saveRoute("周末穿越");
        files.findViewById(R.id.server).performClick();
        // Nothing was uploaded, so the server tab stays empty even though a route now exists
        // locally. The local tab reloads and lists it.
        waitFor(() -> rows(files).equals(Arrays.asList("暂无数据")));
        files.findViewById(R.id.local).performClick();
        assertEquals(Arrays.asList("周末穿越"), rows(files));
    }

    @Test
    public void drawBringsTheRouteBackOnTheMapPaused() throws Exception {
        TB_route route = saveRoute("环湖线");
        MainActivity main = login("13800000402");
        main.findViewById(R.id.iv_file).performClick();
        FileManageActivity files = next(main, FileManageActivity.class);
        assertEquals(Arrays.asList("环湖线"), rows(files));
        assertEquals("2.50km", ((TextView) ((RecyclerView) files.findViewById(R.id.list)).getChildAt(0).findViewById(R.id.tv_info)).getText().toString());

        menu(files, R.id.tv_draw_line);
        assertTrue(files.isFinishing());
        MainPresenter presenter = main.getPresenter();
        assertEquals(route._id, presenter.editRoute._id);
        assertEquals(MainPresenter.DRAW_LINE_PAUSE, main.getDrawLineState());
        assertEquals(3, presenter.tb_pointList.size());
        assertEquals(1, presenter.markerList.size());
        assertEquals("01:25", ((TextView) main.findViewById(R.id.tv_time)).getText().toString());
        // polyline is a private field of MainActivity and is read by reflection. Its 3 points end
        // at the last saved latitude, 39.92.
        Field line = MainActivity.class.getDeclaredField("polyline");
        line.setAccessible(true);
        List<LatLng> points = ((Polyline) line.get(main)).getPoints();
        assertEquals(3, points.size());
        assertEquals(39.92, points.get(2).latitude, 1e-9);
    }

    @Test
    public void deleteRemovesRouteAndPoints() throws Exception {
        TB_route route = saveRoute("旧路线");
        MainActivity main = login("13800000403");
        main.findViewById(R.id.iv_file).performClick();
        FileManageActivity files = next(main, FileManageActivity.class);

        menu(files, R.id.tv_del);
        assertEquals("删除成功", toast());
        assertEquals(Arrays.asList("暂无数据"), rows(files));
        // getRoute may give null or an empty list when no route is left, so either is accepted.
        assertTrue(DBTools.getRoute() == null || DBTools.getRoute().isEmpty());
        assertTrue(DBTools.getPointByRouteId(route._id).isEmpty());
    }

    @Test
    public void uploadSendsRouteWithPointsAndServerTabListsIt() throws Exception {
        saveRoute("戈壁线");
        MainActivity main = login("13800000404");
        main.findViewById(R.id.iv_file).performClick();
        FileManageActivity files = next(main, FileManageActivity.class);

        menu(files, R.id.tv_upload_center);
        waitFor(() -> "上传成功".equals(toast()));
        StubServer.User user = server.user("13800000404");
        assertEquals(1, user.routes.size());
        // The server keeps the uploaded route as JSON, points included.
        assertEquals(3, user.routes.get(0).getAsJsonArray("points").size());

        files.findViewById(R.id.server).performClick();
        waitFor(() -> rows(files).equals(Arrays.asList("戈壁线")));
    }

    @Test
    public void failedUploadShowsTheServerMessage() throws Exception {
        TB_route route = saveRoute("无名");
        // The saved route is renamed to an empty string so that the server refuses the upload.
        route.name = "";
        DBTools.db.saveOrUpdate(route);
        MainActivity main = login("13800000405");
        main.findViewById(R.id.iv_file).performClick();
        FileManageActivity files = next(main, FileManageActivity.class);

        menu(files, R.id.tv_upload_center);
        waitFor(() -> "路线名称不能为空".equals(toast()));
        // The menu closes even though the upload failed.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }
}
