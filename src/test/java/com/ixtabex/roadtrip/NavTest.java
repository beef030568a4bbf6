/*
 * Drives route navigation end to end under Robolectric. The navigate helper saves a nine-point
 * route and opens it from the file list's menu. It passes the resulting intent to the map already
 * running, starts navigation and returns the fragment. The drive helper then feeds GPS fixes
 * through the map. Each test reads the fragment's views and fields after a fix. The route's
 * geometry makes the results predictable: 0.0005° of latitude is about 55.6 m. So distances,
 * speeds and fence checks follow from the fix coordinates.
 */
package com.ixtabex.roadtrip;

import android.Manifest;
import android.location.Location;
import android.support.v7.widget.RecyclerView;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;
import com.ixtabex.roadtrip.activty.view.impl.FileManageActivity;
import com.ixtabex.roadtrip.activty.view.impl.MainActivity;
import com.ixtabex.roadtrip.dialog.ActionDialog;
import com.ixtabex.roadtrip.fragment.NavFragment;
import com.ixtabex.roadtrip.model.bean.cloudline.FenceIndex;
import com.ixtabex.roadtrip.tool.BDUtils;
import com.ixtabex.roadtrip.tool.DBTools;
import com.ixtabex.roadtrip.tool.DbBean.TB_point;
import com.ixtabex.roadtrip.tool.DbBean.TB_route;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import androidx.test.platform.app.InstrumentationRegistry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Navigation along a saved route, attached to the map screen as a fragment. */
public class NavTest extends AppTest {

    /**
     * Runs before every test, so each navigation starts with no earlier fix carried over.
     */
    @Before
    public void freshFixes() {
        // These BDUtils fields are static, so without this reset a later test would inherit what
        // the previous test's fixes left in them.
        BDUtils.preAngerLocation = null;
        BDUtils.validTime = 0;
        // Both location permissions are granted up front so that no permission request comes
        // between the map screen and the fixes the tests deliver.
        shadowOf(MainApplication.getInstance()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * A saved route north along 114.0 from 30.000 to 30.004 every 0.0005: marked points A (30.002)
     * and B (30.004), a 40 km/h section from 30.001 to 30.003; 导航 in the route list's menu brings
     * it to the map below, which shows the navigation over itself; started.
     */
    private static NavFragment navigate(String phone) throws Exception {
        // The points read route._id right after saveRoute, so the route must be saved before any
        // point is built.
        TB_route route = new TB_route();
        route.name = "测试路线" + phone;
        DBTools.saveRoute(route);
        // Nine points, i = 0..8, give latitudes 30.0000 to 30.0040; i = 4 is 30.002 (A) and i = 8
        // is 30.004 (B), both type 2, the rest type 1.
        for (int i = 0; i <= 8; i++) {
            TB_point p = new TB_point();
            p.routeId = route._id;
            p.latitude = 30.0 + i * 0.0005;
            p.longitude = 114.0;
            p.type = i == 4 || i == 8 ? 2 : 1;
            p.name = i == 4 ? "A" : i == 8 ? "B" : null;
            // Only i = 2 (30.001) carries maxSpeedStart 1 with maxSpeed 40, and only i = 6
            // (30.003) carries 2; these bound the 40 km/h section.
            p.maxSpeedStart = i == 2 ? 1 : i == 6 ? 2 : 0;
            p.maxSpeed = i == 2 ? 40 : 0;
            DBTools.savePoint(p);
        }
        // The route is stored before login, so the file list already contains it as its first row.
        MainActivity main = login(phone);
        main.findViewById(R.id.iv_file).performClick();
        FileManageActivity files = next(main, FileManageActivity.class);
        RecyclerView list = files.findViewById(R.id.list);
        // A RecyclerView only creates its child views during layout, so without measure and layout
        // getChildAt(0) would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_guide).performClick();
        // the map is singleTask: the intent reaches the one below
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, shadowOf(files).getNextStartedActivity());
        idle(0);
        // Assumes the navigation fragment is the first, and only expected, fragment on the map
        // screen.
        NavFragment nav = (NavFragment) main.getSupportFragmentManager().getFragments().get(0);
        assertEquals(View.GONE, ((View) main.findViewById(R.id.btn_startRecord).getParent()).getVisibility());
        // navState is 10 before the start button is pressed and 11 afterwards; the tests check
        // only these two values.
        assertEquals(10, nav.navState);
        assertEquals("开始导航", nav.btnStartRecord.getText().toString());
        // A fix at the route's first point (30.0, 114.0), at rest, before navigation starts.
        drive(main, 30.0, 114.0, 0);
        Thread.sleep(1600); // the start button waits 1.5 s after the screen is built
        nav.btnStartRecord.performClick();
        idle(0);
        assertEquals(11, nav.navState);
        return nav;
    }

    /** A fix from the phone's GPS, speed in m/s. */
    private static void drive(MainActivity main, double lat, double lng, float speed) {
        Location fix = new Location("gps");
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setSpeed(speed);
        // The fix goes through the map's own location callback, so the fragment handles it exactly
        // like a real GPS update.
        main.getAMap().deliverMyLocation(fix);
        idle(0);
    }

    /**
     * Returns the first showing ActionDialog whose actionId matches, or null if popupDialogs is
     * null or none is showing; tests use null to mean the alert is not displayed.
     */
    private static ActionDialog popup(NavFragment nav, int id) {
        if (nav.popupDialogs != null) {
            for (ActionDialog d : nav.popupDialogs) {
                if (d.actionId == id && d.isShowing()) return d;
            }
        }
        return null;
    }

    @Test
    public void navigatesToEachMarkedPointUntilArrival() throws Exception {
        NavFragment nav = navigate("13800000401");
        MainActivity main = nav.getMainActivity();
        // From 30.000 to A at 30.002 is 0.002° × about 111.2 km/° ≈ 222 m, shown as 220m, and the
        // bearing is due north, 0°.
        assertEquals("A", nav.tvNavDss.getText().toString());
        assertEquals("220m", nav.tvNavDis.getText().toString());
        assertEquals("0°", nav.tvNavDirection.getText().toString());
        assertEquals(View.VISIBLE, nav.btnEnd.getVisibility());

        // Four fixes at 5 m/s step 30.0005 → 30.002, the last one landing on A.
        for (int i = 1; i <= 4; i++) drive(main, 30.0 + i * 0.0005, 114.0, 5);
        assertTrue(nav.arrivalDialog.isShowing());
        assertEquals("已到达A,继续前往下一点", nav.arrivalDialog.info.getText().toString());
        // One more fix past A makes B the target: 30.004 − 30.0025 = 0.0015° ≈ 167 m, shown as
        // 170m.
        drive(main, 30.0025, 114.0, 5);
        assertEquals("B", nav.tvNavDss.getText().toString());
        assertEquals("170m", nav.tvNavDis.getText().toString());
        // The track holds the five fixes since the start, 30.0005 through 30.0025; the fix at 30.0
        // came before the start button.
        assertEquals(5, nav.trackPolyline.getPoints().size());

        for (int i = 6; i <= 8; i++) drive(main, 30.0 + i * 0.0005, 114.0, 5);
        assertEquals("已到达终点", nav.arrivalDialog.info.getText().toString());
        assertEquals(View.VISIBLE, nav.llFinishWay.getVisibility());
        assertEquals("--", nav.tvNavDss.getText().toString());
        // Eight tracked fixes from 30.0005 to 30.004 span 0.0035° ≈ 389 m, shown as 390.
        assertEquals("390", nav.tvTotalMile.getText().toString());

        // ending it brings back the plain map
        nav.btnEnd.performClick();
        idle(0);
        // The end button only opens a confirmation; the fragment is removed after ok.
        nav.confirmDialog.findViewById(R.id.ok).performClick();
        idle(0);
        assertFalse(nav.isAdded());
        assertEquals(View.VISIBLE, ((View) main.findViewById(R.id.btn_startRecord).getParent()).getVisibility());
    }

    @Test
    public void deletingANavigatedPointInTheMapWindowLeavesTheRecordedMarkers() throws Exception {
        NavFragment nav = navigate("13800000404");
        MainActivity main = nav.getMainActivity();
        TB_point recorded = new TB_point();
        // An extra marker-list entry that belongs to no route point; after A is deleted it should
        // be the single entry left.
        recorded._id = -1;
        main.getPresenter().markerList.add(recorded);
        Marker a = null;
        // Picks the map marker titled A; if none matched, a would stay null.
        for (Marker m : main.getAMap().getMapScreenMarkers()) {
            if ("A".equals(m.getTitle())) a = m;
        }
        // The marker click opens the map's info window, whose delete button asks for confirmation
        // by point name.
        main.getAMap().performMarkerClick(a);
        main.findViewById(R.id.iv_info_del).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定要删除A点吗?", ((TextView) confirm.findViewById(R.id.info)).getText().toString());
        confirm.findViewById(R.id.ok).performClick();
        idle(0);
        assertEquals(1, main.getPresenter().markerList.size());
        // Deleting a navigated point must not end the navigation.
        assertTrue(nav.isAdded());
    }

    @Test
    public void overSpeedAlertOnlyInLimitedSectionWithSwitchOn() throws Exception {
        NavFragment nav = navigate("13800000402");
        MainActivity main = nav.getMainActivity();
        // 20 m/s × 3.6 = 72 km/h; the section only begins at 30.001.
        drive(main, 30.0005, 114.0, 20);   // 72 km/h before the section
        assertEquals(View.GONE, nav.llOverSpeed.getVisibility());
        drive(main, 30.001, 114.0, 20);    // in the 40 km/h section, switch off
        assertEquals(View.GONE, nav.llOverSpeed.getVisibility());

        // The over-speed switch is off when navigation starts, as the previous fix inside the
        // section showed; this turns it on.
        nav.ivOverSpeed.performClick();
        drive(main, 30.0015, 114.0, 20);
        assertEquals(View.VISIBLE, nav.llOverSpeed.getVisibility());
        assertEquals("您已超速,当前路段限速40.0km/h,请立即减速.", nav.tvOverSpeed.getText().toString());
        // 10 m/s × 3.6 = 36 km/h, under the 40 km/h limit, so the banner hides again without
        // leaving the section.
        drive(main, 30.0015, 114.0, 10);   // 36 km/h
        assertEquals(View.GONE, nav.llOverSpeed.getVisibility());
        for (int i = 4; i <= 7; i++) drive(main, 30.0 + i * 0.0005, 114.0, 20);   // the section has ended
        assertEquals(View.GONE, nav.llOverSpeed.getVisibility());
    }

    @Test
    public void wayAndForbiddenFenceAlertsFollowTheirSwitches() throws Exception {
        // A rectangle from 30.0008 to 30.0012 in latitude and 113.9995 to 114.0005 in longitude;
        // the route point (30.001, 114.0) lies inside it.
        FenceIndex fence = new FenceIndex();
        fence.name = "禁区1";
        fence.fenceId = 9;
        fence.latitude1 = 30.0008;
        fence.longitude1 = 113.9995;
        fence.latitude2 = 30.0012;
        fence.longitude2 = 114.0005;
        // Every stored FenceIndex row is deleted first, so this one fence is the only one the
        // navigation can match.
        DBTools.db.delete(FenceIndex.class);
        DBTools.db.save(fence);
        NavFragment nav = navigate("13800000403");
        MainActivity main = nav.getMainActivity();

        // off the way by ~145 m, switch off: nothing
        for (int i = 1; i <= 3; i++) drive(main, 30.0, 114.0 + i * 0.0005, 5);
        assertNull(popup(nav, R.id.ll_fench_way));
        // Turning the off-route switch on makes the next fix, still 145 m away, raise the alert.
        nav.ivfenchWay.performClick();
        drive(main, 30.0, 114.0015, 5);
        assertEquals("您已偏离路线,请返回", popup(nav, R.id.ll_fench_way).message);
        // Three fixes back toward the route, the last on it, close the off-route alert.
        for (int i = 2; i >= 0; i--) drive(main, 30.0, 114.0 + i * 0.0005, 5);
        assertNull(popup(nav, R.id.ll_fench_way));

        drive(main, 30.0005, 114.0, 5);
        drive(main, 30.001, 114.0, 5);     // inside the forbidden fence, switch off
        assertNull(popup(nav, R.id.ll_fench_forbid));
        nav.ivfenchForbid.performClick();
        drive(main, 30.001, 114.0, 5);
        assertEquals("您已进入禁行区域:禁区1", popup(nav, R.id.ll_fench_forbid).message);
        // 30.0015 lies beyond the fence's northern edge at 30.0012, so the forbidden-area alert
        // closes.
        drive(main, 30.0015, 114.0, 5);
        assertNull(popup(nav, R.id.ll_fench_forbid));
        assertFalse(nav.popupDialogs.isEmpty() && popup(nav, R.id.ll_fench_way) != null);
    }
}
