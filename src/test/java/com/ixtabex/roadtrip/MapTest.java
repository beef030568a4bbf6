/*
 * Drives the map screen of MainActivity through its buttons, dialogs and the AMap object, feeding
 * phone fixes with deliverMyLocation and advancing the looper so the ten-second sampler fires.
 * Each test logs in under a fresh phone number, and reset() clears static state in BDUtils,
 * MainPresenter and DeviceManage that would otherwise carry into the next test. Recorded but
 * unsaved points sit in the point table under route id 0, read by temp(), while saved routes get
 * their own ids; the line is counted by reading the map's overlay list. The dialog helpers always
 * act on the latest dialog shown, so each call must follow the step that opened its dialog.
 */
package com.ixtabex.roadtrip;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.ixtabex.roadtrip.activty.presenter.MainPresenter;
import com.ixtabex.roadtrip.activty.view.impl.BuildPointActivity;
import com.ixtabex.roadtrip.activty.view.impl.DeletePointActivity;
import com.ixtabex.roadtrip.activty.view.impl.MainActivity;
import com.ixtabex.roadtrip.activty.view.impl.MapManageActivity;
import com.ixtabex.roadtrip.activty.view.impl.SettingActivity;
import com.ixtabex.roadtrip.tool.BDUtils;
import com.ixtabex.roadtrip.tool.DBTools;
import com.ixtabex.roadtrip.tool.DbBean.TB_point;
import com.ixtabex.roadtrip.tool.DbBean.TB_route;
import com.ixtabex.roadtrip.tool.DeviceManage;
import com.module.tools.util.SharedPreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The map screen: position, recording, points, routes, annotations, map type, exit. */
public class MapTest extends AppTest {
    /**
     * Counter behind open(): each call makes a new number, e.g. the first gives 13900000001; %
     * 10000 keeps it to four digits.
     */
    private static int phone;
    private MainActivity main;
    private AMap map;

    @Before
    public void reset() {
        // These static fields outlive the activity, so they go back to their empty values before
        // each test.
        BDUtils.preAngerLocation = null;
        BDUtils.validTime = 0;
        MainPresenter.noLocationshown = false;
        MainPresenter.addTime = 0;
        DeviceManage.conAddress = null;
    }

    /** ButterKnife re-enables clicks through a posted runnable; a test that stops early must not keep them off. */
    @After
    public void runPosted() {
        // idle(0) runs the pending runnable now.
        idle(0);
    }

    private void open() throws Exception {
        main = login("1390000" + String.format("%04d", ++phone % 10000));
        // The map of this login's screen, used to deliver fixes and read markers and the camera.
        map = ((MapView) main.findViewById(R.id.map)).getMap();
    }

    /** A phone fix at latitude lat (longitude 120), speed in m/s. */
    private void fix(double lat, float speed) {
        Location l = new Location("gps");
        l.setLatitude(lat);
        l.setLongitude(120);
        // An altitude of -12 shows as 12 m in the position text and on points placed after this
        // fix.
        l.setAltitude(-12);
        l.setSpeed(speed);
        // The fix reaches the screen's location handling as if it came from the phone.
        map.deliverMyLocation(l);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        idle(0);
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static void dialogText(int id, String s) {
        ((EditText) dialog().findViewById(id)).setText(s);
    }

    private static String dialogInfo() {
        return ((TextView) dialog().findViewById(R.id.info)).getText().toString();
    }

    private static void dialogClick(int id) {
        dialog().findViewById(id).performClick();
    }

    private Marker marker(String title) {
        // Looks only at markers on screen, by title; null when none matches.
        for (Marker m : map.getMapScreenMarkers()) {
            if (title.equals(m.getTitle())) return m;
        }
        return null;
    }

    /** Points of the line on the map (the stand-in keeps its overlays in a private list). */
    private int linePoints() throws Exception {
        // overlays is private in AMap, so it is read by reflection; every Polyline adds its point
        // count.
        Field f = AMap.class.getDeclaredField("overlays");
        f.setAccessible(true);
        int n = 0;
        for (Object o : (List<?>) f.get(map)) {
            if (o instanceof Polyline) n += ((Polyline) o).getPoints().size();
        }
        return n;
    }

    private static List<TB_point> temp() {
        // Route id 0 holds the track being recorded and not yet saved.
        return DBTools.getPointByRouteId(0);
    }

    /** Starts recording at latitude 30 and takes the first sample 100 ms later, 44 m north. */
    private void startRecording() {
        // Recording refuses to start without a fix, so one comes first at latitude 30.
        fix(30.0, 0);
        click(R.id.btn_startRecord);
        // 0.0004° of latitude is about 44 m, under the 80 m jump limit, so the sample taken 100 ms
        // later counts it.
        fix(30.0004, 0);
        idle(100);
    }

    private void saveDialog(String name) {
        dialogText(R.id.name, name);
        // Confirms with the name typed into the name field.
        dialogClick(R.id.ok);
    }

    @Test
    public void phoneFixShowsPositionSpeedAndHeading() throws Exception {
        open();
        fix(30.0, 10);
        // 10 m/s shows as 10 × 3.6 = 36 km/h.
        assertEquals("36", text(R.id.tv_speed));
        assertTrue(text(R.id.tv_latlog).startsWith("30.00000000,120.00000000 海拔:12m"));
        fix(30.0005, 10);
        // The heading follows the last two fixes: moving north reads 0°, moving back south 180°.
        assertEquals("0°", text(R.id.tv_direction));
        fix(30.0, 10);
        assertEquals("180°", text(R.id.tv_direction));
        // The camera follows the fix, and GpsLocationCache keeps it for other screens.
        assertEquals(30.0, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(30.0, com.ixtabex.roadtrip.tool.GpsLocationCache.latLng.latitude, 1e-9);
    }

    @Test
    public void recordPauseResumeStoresSamplesAndDrawsLine() throws Exception {
        open();
        click(R.id.btn_startRecord);
        // Start without any fix shows the no-position dialog and records nothing.
        assertEquals("当前没有位置信息,无法开始记录", dialogInfo());
        startRecording();
        assertEquals("暂停", text(R.id.btn_startRecord));
        List<TB_point> rows = temp();
        assertEquals(2, rows.size());
        // Row 0 is the start point, type 2 named DSS; row 1 is the first sample, type 1.
        assertEquals(2, rows.get(0).type);
        assertEquals("DSS", rows.get(0).name);
        assertEquals(1, rows.get(1).type);
        // The 44 m step is stored as 0.04 km and shown as 40 m, so the distance is kept to two
        // decimals before display.
        assertEquals(0.04, rows.get(1).sectionDistance, 1e-9);
        assertEquals("40", text(R.id.tv_totalMile));
        assertEquals("m", text(R.id.tv_totalMile_label));
        assertEquals(2, linePoints());

        // Pausing stops sampling: a move and ten seconds add no row.
        click(R.id.btn_startRecord);
        assertEquals("继续", text(R.id.btn_startRecord));
        fix(30.0008, 0);
        idle(10000);
        assertEquals(2, temp().size());

        click(R.id.btn_startRecord);
        assertEquals("暂停", text(R.id.btn_startRecord));
        // After resuming, the next sample adds the 30.0004 to 30.0008 step, another 0.04 km, for
        // 80 m in all.
        idle(10000);
        assertEquals(3, temp().size());
        assertEquals(3, linePoints());
        assertEquals("80", text(R.id.tv_totalMile));
        // The timer text only has to leave zero, in either format.
        waitFor(() -> !text(R.id.tv_time).equals("00:00") && !text(R.id.tv_time).equals("00:00:00"));
    }

    @Test
    public void samplesComeEveryTenSecondsAndDistanceTurnsToKm() throws Exception {
        open();
        startRecording();
        for (int i = 1; i <= 13; i++) {
            // Each step is 0.0007° of latitude, about 78 m, under the 80 m limit, and is stored as
            // 0.08 km.
            fix(30.0004 + 0.0007 * i, 0);
            // At 9.5 s the sample is not yet taken; the next 0.5 s completes ten seconds and adds
            // it at index i + 1.
            idle(9500);
            assertEquals(i + 1, temp().size());
            idle(500);
            assertEquals(0.08, temp().get(i + 1).sectionDistance, 1e-9);
        }
        // 0.04 + 13 × 0.08 = 1.08 km; past 1000 m the label switches to km, and the last row's
        // mile holds the running total.
        assertEquals("1.08", text(R.id.tv_totalMile));
        assertEquals("km", text(R.id.tv_totalMile_label));
        assertEquals(1.08, temp().get(14).mile, 1e-9);
    }

    @Test
    public void aJumpOfMoreThanEightyMetresIsHeldBack() throws Exception {
        open();
        fix(30.0, 10);
        // 0.01° is about 1.1 km from the last fix, so the screen keeps the earlier position and
        // speed.
        fix(30.01, 20);
        assertTrue(text(R.id.tv_latlog).startsWith("30.00000000,"));
        assertEquals("36", text(R.id.tv_speed));
    }

    @Test
    public void attributePointWhileRecordingIsStoredAndShown() throws Exception {
        open();
        // Batch delete needs a marked point on the track, and there is none yet.
        click(R.id.iv_delete);
        assertEquals("当前路线还没有属性点,无法使用该功能", toast());
        startRecording();
        click(R.id.btn_po);
        // The attribute point is stored after DSS and the first sample, as type 2 named 0a, and
        // both get markers.
        TB_point p = temp().get(2);
        assertEquals(2, p.type);
        assertEquals("0a", p.name);
        assertNotNull(marker("0a"));
        assertNotNull(marker("DSS"));

        // A fix at latitude 0 counts as no position: the no-location dialog appears and marking is
        // refused.
        fix(0, 0);
        Dialog tip = dialog();
        assertEquals(main.getString(R.string.no_location), dialogInfo());
        click(R.id.btn_po);
        assertEquals("当前位置信息获取不到,无法标记", toast());
        assertEquals(3, temp().size());
        // A valid fix again closes that dialog.
        fix(30.0004, 0);
        assertFalse(tip.isShowing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void saveAndGoOnThenEndUnderTheSameNameUpdatesTheRoute() throws Exception {
        open();
        startRecording();
        // On a 360 by 640 dp screen all four bottom buttons get a width and end inside their
        // parent.
        for (int id : new int[]{R.id.btn_location, R.id.btn_po, R.id.btn_save, R.id.btn_end}) {
            View button = main.findViewById(id);
            assertTrue(button.getWidth() > 0 && button.getRight() <= ((View) button.getParent()).getWidth());
        }
        click(R.id.btn_save);
        // Saving names the route and keeps recording; the route gets the two rows so far and 0.04
        // km.
        saveDialog("Lake");
        TB_route route = DBTools.isExistRoute("Lake");
        assertEquals(0.04, route.distance, 1e-9);
        assertEquals(2, DBTools.getPointByRouteId(route._id).size());
        assertEquals("暂停", text(R.id.btn_startRecord));

        fix(30.0008, 0);
        idle(10000);
        click(R.id.btn_end);
        // The end dialog offers the saved name again, and confirming with it asks to overwrite.
        assertEquals("Lake", ((EditText) dialog().findViewById(R.id.name)).getText().toString());
        dialogClick(R.id.ok);
        assertEquals("你的路线中有同名路线,是否要覆盖?", dialogInfo());
        dialogClick(R.id.ok);
        // Overwriting updates the one route instead of adding a second.
        assertEquals(1, DBTools.getRoute().size());
        List<TB_point> points = DBTools.getPointByRouteId(route._id);
        assertEquals(3, points.size());
        // in the order recorded, though the first two were saved before
        assertTrue(points.get(0).latitude < points.get(1).latitude && points.get(1).latitude < points.get(2).latitude);
        assertEquals(0.08, DBTools.isExistRoute("Lake").distance, 1e-9);
        // Ending resets the record button and clears the line.
        assertEquals("开始记录", text(R.id.btn_startRecord));
        assertEquals(0, linePoints());

        // nothing is left unsaved to offer when the map opens again
        assertTrue(temp().isEmpty());
        Robolectric.buildActivity(MainActivity.class).setup();
        // With route 0 empty a new map screen offers nothing; the latest dialog is still the
        // closed overwrite one.
        assertFalse(dialog().isShowing());
    }

    @Test
    public void anUnsavedLineIsOfferedWhenTheMapOpensAgain() throws Exception {
        open();
        startRecording();
        // Rows left under route 0 make a new map screen offer to continue recording.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("检测到您上次还有未保存的线路,是否继续记录?", dialogInfo());
        // ok loads them paused, with both rows in the presenter's list.
        dialogClick(R.id.ok);
        idle(0);
        assertEquals("继续", ((TextView) again.findViewById(R.id.btn_startRecord)).getText().toString());
        assertEquals(2, again.getPresenter().tb_pointList.size());

        // Another screen offers again; cancel discards route 0.
        Robolectric.buildActivity(MainActivity.class).setup();
        dialogClick(R.id.cancel);
        assertTrue(temp().isEmpty());
    }

    @Test
    public void existingNameDeclinedKeepsTheRouteAndEmptyNameIsRefused() throws Exception {
        open();
        startRecording();
        click(R.id.btn_save);
        // ok with the name left empty is refused by a toast.
        dialogClick(R.id.ok);
        assertEquals("请输入路线名称", toast());
        saveDialog("Hill");
        fix(30.0008, 0);
        idle(10000);
        click(R.id.btn_end);
        // Ending under the existing name Hill asks to overwrite; cancel keeps the saved two rows
        // and recording goes on.
        saveDialog("Hill");
        dialogClick(R.id.cancel);
        assertEquals(2, DBTools.getPointByRouteId(DBTools.isExistRoute("Hill")._id).size());
        assertEquals("暂停", text(R.id.btn_startRecord));
    }

    @Test
    public void markerWindowEditsAndDeletesPoints() throws Exception {
        open();
        startRecording();
        click(R.id.btn_po);
        Marker m = marker("0a");
        // The marker click opens its info window, whose title opens the edit dialog.
        map.performMarkerClick(m);
        main.findViewById(R.id.ll_info_title).performClick();
        dialogText(R.id.name, "Gate");
        // start is ticked before the speed is typed; the corral option then shows, and choosing it
        // takes a radius.
        dialogClick(R.id.start);
        dialogText(R.id.speed, "60");
        assertEquals(View.VISIBLE, dialog().findViewById(R.id.ll_corral).getVisibility());
        dialogClick(R.id.rb_corral);
        dialogText(R.id.radius, "50");
        dialogClick(R.id.ok);
        TB_point p = temp().get(2);
        assertEquals("Gate", p.name);
        assertEquals(60, p.maxSpeed, 0);
        assertEquals(1, p.maxSpeedStart);
        assertEquals(50, p.fenceDistance);
        // The edit updates both the stored row and the marker title.
        assertEquals("Gate", m.getTitle());

        map.performMarkerClick(m);
        main.findViewById(R.id.iv_info_del).performClick();
        dialogClick(R.id.ok);
        // Deleting an attribute point turns its row back into a plain sample of type 1 and removes
        // the marker.
        assertEquals(1, temp().get(2).type);
        assertNull(marker("Gate"));

        // A long press adds a separate user point titled point, stored outside the track.
        map.performLongClick(new LatLng(30.1, 120.1));
        Marker b = marker("point");
        map.performMarkerClick(b);
        main.findViewById(R.id.ll_info_title).performClick();
        dialogText(R.id.name, "Camp");
        dialogClick(R.id.ok);
        assertEquals("Camp", DBTools.getBuildPoint().get(0).name);
        map.performMarkerClick(b);
        main.findViewById(R.id.iv_info_del).performClick();
        dialogClick(R.id.ok);
        assertTrue(DBTools.getBuildPoint().isEmpty());
        assertNull(marker("Camp"));
    }

    /** Records DSS, 0a, 0b, 0c with a sample between each two. */
    private DeletePointActivity openBatchDelete() throws Exception {
        open();
        startRecording();
        // Each round marks a point at the current place, moves 44 m north and waits ten seconds
        // for a sample, giving DSS, sample, 0a, sample, 0b, sample, 0c, sample: eight rows.
        for (int i = 0; i < 3; i++) {
            click(R.id.btn_po);
            fix(30.0008 + 0.0004 * i, 0);
            idle(10000);
        }
        assertEquals(8, temp().size());
        return openDelete();
    }

    private DeletePointActivity openDelete() throws Exception {
        click(R.id.iv_delete);
        DeletePointActivity del = next(main, DeletePointActivity.class);
        RecyclerView list = del.findViewById(R.id.list);
        // measure(0, 0) is an unspecified measure; the 480 by 800 px layout then creates the row
        // holders tick() needs.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return del;
    }

    private static void tick(DeletePointActivity del, int position) {
        RecyclerView list = del.findViewById(R.id.list);
        // Ticks the row's check box as a user would.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.check).performClick();
    }

    @Test
    public void batchDeleteRemovesTheChosenRangeAndRedraws() throws Exception {
        DeletePointActivity del = openBatchDelete();
        // In the delete list position 0 is DSS and 1 to 3 are 0a, 0b and 0c.
        tick(del, 1);
        tick(del, 2);
        del.findViewById(R.id.btn_del).performClick();
        dialogClick(R.id.ok);
        assertEquals("删除成功", toast());
        List<String> names = new ArrayList<>();
        for (TB_point p : temp()) names.add(p.name);
        assertFalse(names.contains("0a"));
        assertFalse(names.contains("0b"));
        // Eight rows drop to five.
        assertEquals(5, temp().size());

        // The delete screen's result is handed to the map screen, which redraws its markers and a
        // five-point line.
        shadowOf(main).receiveResult(new Intent(main, DeletePointActivity.class), Activity.RESULT_OK, shadowOf(del).getResultIntent());
        assertNull(marker("0a"));
        assertNull(marker("0b"));
        assertNotNull(marker("0c"));
        assertEquals(5, linePoints());
    }

    @Test
    public void deletingTheOnlyMarkedPointDropsTheWholeTrack() throws Exception {
        open();
        startRecording();
        DeletePointActivity del = openDelete();
        // DSS is the only marked point here; deleting it empties route 0.
        tick(del, 0);
        del.findViewById(R.id.btn_del).performClick();
        dialogClick(R.id.ok);
        assertEquals("删除成功", toast());
        assertTrue(temp().isEmpty());
    }

    @Test
    public void aDecimalCommaLocaleStillCountsTheDistance() throws Exception {
        Locale before = Locale.getDefault();
        // A German locale formats numbers with a decimal comma, and the total must still read 40.
        Locale.setDefault(Locale.GERMANY);
        try {
            open();
            startRecording();
            assertEquals("40", text(R.id.tv_totalMile));
        } finally {
            // Restored in finally so later tests keep the previous locale.
            Locale.setDefault(before);
        }
    }

    @Test
    public void batchDeleteWithAGapIsRefused() throws Exception {
        DeletePointActivity del = openBatchDelete();
        del.findViewById(R.id.btn_del).performClick();
        // Nothing ticked only toasts.
        assertEquals("请选择删除点", toast());
        tick(del, 1);
        // Positions 1 and 3 leave 0b between them; the dialog refuses and no row is removed.
        tick(del, 3);
        del.findViewById(R.id.btn_del).performClick();
        assertEquals("暂不支持跳点删除", dialogInfo());
        assertEquals(8, temp().size());
    }

    @Test
    public void batchDeleteOfTheStartPointDropsTheTrackUpToTheNextPoint() throws Exception {
        DeletePointActivity del = openBatchDelete();
        tick(del, 0);
        del.findViewById(R.id.btn_del).performClick();
        // Deleting DSS asks by name; confirming removes two rows, so 0a leads.
        assertEquals("确定删除DSS自定义点吗?", dialogInfo());
        dialogClick(R.id.ok);
        assertEquals(6, temp().size());
        assertEquals("0a", temp().get(0).name);
    }

    @Test
    public void longPressBeforeAnyFixStillAddsThePoint() throws Exception {
        open();
        map.performLongClick(new LatLng(30.2, 120.2));
        // With no fix yet, the long-press point gets altitude 0.
        assertEquals(0, DBTools.getBuildPoint().get(0).altitude, 0);
        assertNotNull(marker("point"));
    }

    @Test
    public void longPressAddsAnnotationAndBuildPointScreenDeletesIt() throws Exception {
        open();
        fix(30.0, 0);
        map.performLongClick(new LatLng(30.2, 120.2));
        List<TB_point> build = DBTools.getBuildPoint();
        assertEquals(1, build.size());
        assertEquals(30.2, build.get(0).latitude, 0);
        // After a fix with altitude -12, the point takes 12.
        assertEquals(12, build.get(0).altitude, 0);
        assertNotNull(marker("point"));

        click(R.id.iv_set);
        SettingActivity setting = next(main, SettingActivity.class);
        setting.findViewById(R.id.rl_build_point).performClick();
        BuildPointActivity screen = next(setting, BuildPointActivity.class);
        RecyclerView list = screen.findViewById(R.id.list);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // The build point screen deletes the ticked point from the database, and the map loses its
        // marker.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.check).performClick();
        screen.findViewById(R.id.btn_del).performClick();
        idle(0);
        assertTrue(DBTools.getBuildPoint().isEmpty());
        assertNull(marker("point"));
    }

    @Test
    public void mapManageSwitchesMapType() throws Exception {
        open();
        click(R.id.iv_set);
        SettingActivity setting = next(main, SettingActivity.class);
        setting.findViewById(R.id.rl_map).performClick();
        MapManageActivity manage = next(setting, MapManageActivity.class);
        manage.findViewById(R.id.rb_map_normal).performClick();
        assertEquals(AMap.MAP_TYPE_NORMAL, map.getMapType());
        // The normal map type is stored as 1 under map_type.
        assertEquals(1, SharedPreferenceUtil.getInt("map_type"));
        manage.findViewById(R.id.rb_map_satellite).performClick();
        assertEquals(AMap.MAP_TYPE_SATELLITE, map.getMapType());
    }

    @Test
    public void backTwiceLeavesTheApp() throws Exception {
        open();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back only toasts and keeps the screen.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再次点击退出应用", toast());
        assertFalse(main.isFinishing());
        SecurityManager before = System.getSecurityManager();
        // The second back calls System.exit; this manager allows every check except exit, which it
        // turns into an exception carrying the status, so the test JVM keeps running.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            fail("no exit");
        } catch (SecurityException e) {
            // The exit status must be 0.
            assertEquals("exit 0", e.getMessage());
        } finally {
            // The previous manager is restored in finally.
            System.setSecurityManager(before);
        }
        // The screen has also been finished.
        assertTrue(main.isFinishing());
    }
}
