/*
 * Drives the record fragment on top of a logged-in map screen: open() attaches it and delivers a
 * first fix at latitude 30.0, then each test clicks its buttons, feeds more fixes through fix()
 * and checks the database, the map overlays and the dialogs. The unsaved track is stored under
 * route id 0 until it is saved under a name, when those points move to the new route id. Static
 * location state is reset before each test and posted looper work is run after it, so one test
 * does not leak into the next.
 */
package com.ixtabex.roadtrip;

import android.Manifest;
import android.app.Dialog;
import android.location.Location;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;
import com.ixtabex.roadtrip.activty.presenter.MainPresenter;
import com.ixtabex.roadtrip.activty.view.impl.MainActivity;
import com.ixtabex.roadtrip.dialog.ActionDialog;
import com.ixtabex.roadtrip.fragment.RecordFragment;
import com.ixtabex.roadtrip.model.bean.cloudline.FenceIndex;
import com.ixtabex.roadtrip.tool.BDUtils;
import com.ixtabex.roadtrip.tool.DBTools;
import com.ixtabex.roadtrip.tool.DbBean.TB_point;
import com.ixtabex.roadtrip.tool.DbBean.TB_route;
import com.module.tools.util.SharedPreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import c.s.a.f.PointInfoDialog;
import c.s.a.f.RouteSaveDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recording a track with the record fragment attached to the map screen. */
public class RecordTest extends AppTest {
    private MainActivity main;
    private RecordFragment rec;

    @Before
    public void freshFixes() throws Exception {
        // These static fields belong to no activity, so they are cleared here to give each test
        // the same starting location state.
        BDUtils.preAngerLocation = null;
        BDUtils.validTime = 0;
        MainPresenter.noLocationshown = false;
        // Both location permissions are granted up front so no test has to answer a permission
        // request.
        shadowOf(MainApplication.getInstance()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void runPosted() {
        // Runs whatever the finished test left posted on the main looper before the next test
        // begins.
        idle(0);
    }

    /** The map screen with the fragment attached, a fix at 30.0 and the screen settled (3 s, 1.5 s). */
    private void open(String phone) throws Exception {
        main = login(phone);
        rec = new RecordFragment();
        // commitNow attaches the fragment synchronously, so its views and fields can be used on
        // the next line.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, rec).commitNow();
        fix(30.0);
        idle(3000);
        // Thread.sleep waits in real time, on top of the 3000 passed to idle.
        Thread.sleep(1600);
    }

    /** A phone fix at latitude lat, longitude 114. */
    private void fix(double lat) {
        Location l = new Location("gps");
        l.setLatitude(lat);
        l.setLongitude(114.0);
        // The fix goes through the map's own location callback, then idle(0) lets the fragment
        // handle it before the caller asserts.
        main.getAMap().deliverMyLocation(l);
        idle(0);
    }

    private static void click(View v) {
        v.performClick();
        idle(0);
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static void dialogClick(int id) {
        dialog().findViewById(id).performClick();
        idle(0);
    }

    private static void saveAs(String name) {
        assertTrue(dialog() instanceof RouteSaveDialog);
        ((EditText) dialog().findViewById(R.id.name)).setText(name);
        dialogClick(R.id.ok);
    }

    private Marker marker(String title) {
        // Linear search over the markers on screen: the first one with an equal title wins, and
        // null means there is no such marker.
        for (Marker m : main.getAMap().getMapScreenMarkers()) {
            if (title.equals(m.getTitle())) return m;
        }
        return null;
    }

    private ActionDialog popup(int id) {
        // rec.dialogs is null until the fragment has shown a popup, so this check makes popup
        // return null instead of throwing; only a dialog still showing counts.
        if (rec.dialogs != null) {
            for (ActionDialog d : rec.dialogs) {
                if (d.actionId == id && d.isShowing()) return d;
            }
        }
        return null;
    }

    @Test
    public void recordsSamplesMarksAPointAndSavesTheRoute() throws Exception {
        open("13800000501");
        click(rec.btnStartRecord);
        assertEquals("暂停", rec.btnStartRecord.getText().toString());
        fix(30.0005);
        fix(30.001);
        // The working track holds the start fix at 30.0 plus these two fixes, 3 points. The two
        // steps of 0.0005° latitude are about 55.6 m each, about 111 m in all, which the mileage
        // label shows as 110.
        assertEquals(3, DBTools.getPointByRouteId(0).size());
        assertEquals(3, rec.routePolyline.getPoints().size());
        assertEquals("110", rec.tvTotalMile.getText().toString());

        click(rec.btnPo);
        assertTrue(dialog() instanceof PointInfoDialog);
        ((EditText) dialog().findViewById(R.id.name)).setText("营地");
        dialogClick(R.id.ok);
        assertNotNull(marker("营地"));

        click(rec.btnSave);
        saveAs("湖边");
        TB_route route = DBTools.isExistRoute("湖边");
        List<TB_point> stored = DBTools.getPointByRouteId(route._id);
        // The saved route has the 3 track points plus the marked point appended last with type 2.
        // Its distance of about 111 m is stored as 0.111, and the working track under id 0 is left
        // empty.
        assertEquals(4, stored.size());
        assertEquals("营地", stored.get(3).name);
        assertEquals(2, stored.get(3).type);
        assertEquals(0.111, route.distance, 0.001);
        assertEquals(0, DBTools.getPointByRouteId(0).size());

        click(rec.btnEnd);   // nothing changed since the save: ends at once
        assertEquals(0, rec.recordState);
        assertEquals(View.GONE, rec.btnEnd.getVisibility());
        assertEquals("开始记录", rec.btnStartRecord.getText().toString());
        assertEquals(4, DBTools.getPointByRouteId(route._id).size());
    }

    @Test
    public void pausedRecordingStoresNothingAndRefusesMarks() throws Exception {
        open("13800000502");
        click(rec.btnStartRecord);
        // The second click pauses the recording, and the button text changes to match.
        click(rec.btnStartRecord);
        assertEquals("继续", rec.btnStartRecord.getText().toString());
        fix(30.0005);
        // While paused, the fix at 30.0005 is dropped, so only the point taken at start remains.
        assertEquals(1, DBTools.getPointByRouteId(0).size());
        click(rec.btnPo);
        // Marking a point while paused opens an action popup with id 10 instead of the point
        // dialog.
        assertEquals("请先点击‘继续’按钮,开启记录", popup(10).message);

        click(rec.btnStartRecord);
        fix(30.001);
        assertEquals(2, DBTools.getPointByRouteId(0).size());
    }

    @Test
    public void endingAnUnsavedTrackSavesItUnderANameFirst() throws Exception {
        open("13800000503");
        click(rec.btnStartRecord);
        fix(30.0005);
        click(rec.btnEnd);
        // Ending a track that was never saved asks first. The cancel button of that dialog is the
        // one that ends, and the save dialog follows it.
        assertEquals("是否要结束路线记录?", ((TextView) dialog().findViewById(R.id.info)).getText().toString());
        dialogClick(R.id.cancel);   // "结束记录"
        saveAs("河谷");
        assertEquals(0, rec.recordState);
        TB_route route = DBTools.isExistRoute("河谷");
        // The start fix and the fix at 30.0005 move to the named route, 2 points.
        assertEquals(2, DBTools.getPointByRouteId(route._id).size());
        assertEquals(0, DBTools.getPointByRouteId(0).size());
    }

    @Test
    public void savedRouteChangedAgainIsSavedAsANewRouteOnRequest() throws Exception {
        open("13800000504");
        click(rec.btnStartRecord);
        click(rec.btnSave);
        saveAs("山口");
        // The route was saved with only its start point, and this fix changes it, so the next save
        // asks whether to make a new route.
        fix(30.0005);
        click(rec.btnSave);
        assertEquals("您的路线信息发生变更，是否生成新的路线？", ((TextView) dialog().findViewById(R.id.info)).getText().toString());
        dialogClick(R.id.ok);   // "新路线"
        saveAs("山口二");
        // The first route keeps its single point and the new one holds both.
        assertEquals(1, DBTools.getPointByRouteId(DBTools.isExistRoute("山口")._id).size());
        assertEquals(2, DBTools.getPointByRouteId(DBTools.isExistRoute("山口二")._id).size());
    }

    @Test
    public void forbiddenFenceIsAnnouncedOnlyWithItsSwitchOn() throws Exception {
        // The fence is a rectangle from latitude 30.0008 to 30.0012 and longitude 113.9995 to
        // 114.0005. It is saved alone in the table before the screen opens, so the presenter loads
        // exactly one polygon.
        FenceIndex fence = new FenceIndex();
        fence.name = "禁区2";
        fence.fenceId = 7;
        fence.latitude1 = 30.0008;
        fence.longitude1 = 113.9995;
        fence.latitude2 = 30.0012;
        fence.longitude2 = 114.0005;
        DBTools.db.delete(FenceIndex.class);
        DBTools.db.save(fence);
        open("13800000505");
        assertEquals(1, rec.getPresenter().forbiddenFencePolygons.size());
        click(rec.btnStartRecord);
        fix(30.001);
        // The fix at 30.001 is inside the fence, but with the switch off no popup appears. The
        // popup is looked up by the switch row's view id.
        assertNull(popup(R.id.ll_fench_forbid));

        click(rec.ivfenchForbid);
        assertTrue(SharedPreferenceUtil.getBoolean("V_FORBID_FENCH"));
        fix(30.0011);
        // With the switch stored as on, 30.0011 is inside and the popup names the fence. 30.0015
        // is north of 30.0012, so the popup closes.
        assertEquals("您已进入禁行区域:禁区2", popup(R.id.ll_fench_forbid).message);
        fix(30.0015);
        assertNull(popup(R.id.ll_fench_forbid));
        click(rec.ivfenchForbid);
        // With the switch turned off again, a fix back inside the fence shows nothing.
        fix(30.001);
        assertNull(popup(R.id.ll_fench_forbid));
    }
}
