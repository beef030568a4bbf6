/*
 * Exercises rescue orders from the rescuer's side against the stub server. RescueApi dispatches an
 * order to a user, the IM service's watcher opens the tip screen, and accepting or refusing the
 * order sets its state on the server. signIn() must run before any dispatch the watcher should
 * pick up, because it starts the services and, for a rescuer, enrols the user and logs in again so
 * the roles are loaded. Other tests build the tip, list and map screens straight from intents and
 * check the task list's paging, the rescue map's controls and the rescue fragment on the main map.
 */
package com.ixtabex.roadtrip;

import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.ixtabex.roadtrip.activty.view.impl.MainActivity;
import com.ixtabex.roadtrip.activty.view.impl.sos.MyResueListActivity;
import com.ixtabex.roadtrip.activty.view.impl.sos.ShowRescueActivity;
import com.ixtabex.roadtrip.activty.view.impl.sos.SosTipActivity;
import com.ixtabex.roadtrip.fragment.RescueFragment;
import com.ixtabex.roadtrip.model.bean.push.TB_PushRescue;
import com.ixtabex.roadtrip.model.bean.user.UserCache;
import com.ixtabex.roadtrip.tool.DBTools;
import com.ixtabex.roadtrip.tool.GpsLocationCache;
import com.ixtabex.roadtrip.tool.config.AppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;

import stub.server.RescueApi;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rescue orders for a rescuer: the order pushed to the phone, the task list and the rescue map. */
public class RescueTest extends AppTest {

    /** The tip screen built directly, for the error paths. */
    private static SosTipActivity tip(long id, String name) {
        // The order id is passed as text, and the caller is placed at 30.5, 114.3.
        TB_PushRescue rescue = new TB_PushRescue(id + "", "8", 1, name, 30.5, 114.3);
        Intent intent = new Intent(MainApplication.getContext(), SosTipActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("bean", rescue);
        // No watcher is involved here, so tests can feed this screen ids the server does not know,
        // or run it with no user logged in.
        return Robolectric.buildActivity(SosTipActivity.class, intent).setup().get();
    }

    /** Signs the phone in with the IM service the app started; a rescuer is enrolled by the centre and signs in again. */
    private static StubServer.User signIn(String phone, boolean rescuer) throws Exception {
        startServices();
        login(phone);
        // The wait makes sure the cached user belongs to this phone before the test goes on.
        waitFor(() -> UserCache.userInfo != null && phone.equals(UserCache.userInfo.phone));
        StubServer.User me = server.user(phone);
        if (rescuer) {
            RescueApi.enrol(me);
            // The second login reloads the user after enrolment, and the wait only ends once the
            // roles are present.
            login(phone);
            waitFor(() -> UserCache.userInfo.roles != null);
        }
        return me;
    }

    /** The tip screen that the IM service's watcher (every 10 s) opened in the next 10 s, as Android starts it; null if none. */
    private static SosTipActivity watcherTip() {
        // Drains every intent started so far, so an earlier tip cannot be taken for one opened in
        // the coming 10 s.
        while (shadowOf(MainApplication.getInstance()).getNextStartedActivity() != null) {
            // what was started before
        }
        idle(10000);
        // Intents for other screens are consumed and skipped. The first tip intent found is
        // started the way Android would start it.
        for (Intent i; (i = shadowOf(MainApplication.getInstance()).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && SosTipActivity.class.getName().equals(i.getComponent().getClassName())) {
                return Robolectric.buildActivity(SosTipActivity.class, i).setup().get();
            }
        }
        return null;
    }

    private static Marker markerTitled(AMap map, String title) {
        for (Marker m : map.getMapScreenMarkers()) {
            if (title.equals(m.getTitle())) return m;
        }
        // Throwing instead of returning null makes a missing marker fail the test at the lookup,
        // with its title in the message.
        throw new AssertionError("no marker " + title);
    }

    @Test
    public void dispatchedOrderOpensTipAndAcceptOrRefuseSetsStateOnServer() throws Exception {
        StubServer.User me = signIn("13800000301", true);
        long first = RescueApi.dispatch(me, "张三", 30.5, 114.3);

        SosTipActivity tip = watcherTip();
        assertTrue(tip.tvInfo.getText().toString().contains("张三"));
        Marker caller = markerTitled(tip.aMap, "张三");
        assertEquals(new LatLng(30.5, 114.3), caller.getPosition());
        // The camera is centred on the caller's marker.
        assertEquals(caller.getPosition(), tip.aMap.getCameraPosition().target);
        // Back is refused while the order is open: a toast is shown and the screen stays.
        tip.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("请先处理救援", toast());
        assertFalse(tip.isFinishing());
        tip.findViewById(R.id.btn_ok).performClick();
        waitFor(tip::isFinishing);
        // Accepting sets state 2 on the server for that order.
        assertEquals(2, RescueApi.state(me, first));

        // With no caller name, the marker gets a default title.
        long second = RescueApi.dispatch(me, null, 30.6, 114.4);
        SosTipActivity refuse = watcherTip();
        markerTitled(refuse.aMap, "呼救人");
        refuse.findViewById(R.id.btn_cancel).performClick();
        waitFor(refuse::isFinishing);
        // Refusing sets state 3 on the second order and leaves the first at 2. With both handled,
        // the watcher opens nothing more.
        assertEquals(3, RescueApi.state(me, second));
        assertEquals(2, RescueApi.state(me, first));
        assertNull(watcherTip());
    }

    @Test
    public void userWithoutRescuerRoleNeverSeesTheOrder() throws Exception {
        StubServer.User me = signIn("13800000305", false);
        RescueApi.dispatch(me, "周八", 30.5, 114.3);
        // The order still reaches local storage, but without the rescuer role no tip is opened.
        assertNotNull(DBTools.getRescue());
        assertNull(watcherTip());
    }

    @Test
    public void orderWithoutLoggedInUserClosesAndUnknownOrderStaysOpen() throws Exception {
        login("13800000302");
        SosTipActivity tip = tip(999, "李四");
        // Id 999 is unknown to the server, so accepting shows the not-found toast and the screen
        // stays open.
        tip.findViewById(R.id.btn_ok).performClick();
        waitFor(() -> "救援任务不存在".equals(toast()));
        assertFalse(tip.isFinishing());

        UserCache.userInfo = null;
        // With no cached user, the screen finishes as soon as it is created and asks the user to
        // log in.
        SosTipActivity closed = tip(1, "李四");
        assertTrue(closed.isFinishing());
        assertTrue(toast().contains("请先登录"));
    }

    @Test
    public void taskListPagesFromServerAndOpensMapOrMain() throws Exception {
        login("13800000303");
        StubServer.User me = server.user("13800000303");
        long done = RescueApi.dispatch(me, "王五", 30.1, 114.1);
        // One order is marked done with state 5, and 11 open ones follow, 12 in all.
        RescueApi.setState(me, done, 5);
        for (int i = 0; i < 11; i++) RescueApi.dispatch(me, "车友" + i, 30.2, 114.2);

        MyResueListActivity list = Robolectric.buildActivity(MyResueListActivity.class).setup().get();
        // The activity's recyclerView field is a wrapper view, and the real RecyclerView is its
        // last child.
        ViewGroup swipe = (ViewGroup) list.recyclerView.getChildAt(0);
        RecyclerView rv = (RecyclerView) swipe.getChildAt(swipe.getChildCount() - 1);
        waitFor(() -> list.adapter.getCount() == 10);
        // The first page holds 10 orders with the newest first, so the last one dispatched heads
        // the list.
        assertEquals("车友10", list.adapter.getItem(0).getTargetRealName());
        waitFor(() -> {
            rv.measure(0, 0);
            // Laying the list out 100000 px tall makes every row visible, so the list reaches its
            // end and can load the second page. The wait repeats this until all 12 are loaded.
            rv.layout(0, 0, 1080, 100000);
            return list.adapter.getCount() == 12;
        });
        assertEquals(12, list.getPresenter().recordCount);

        // the last row is the finished rescue: its map
        android.view.View row = rv.findViewHolderForAdapterPosition(11).itemView;
        // The oldest order, the finished one, is last at position 11. Its location link opens the
        // rescue map with the caller's marker.
        assertEquals("已完成", ((TextView) row.findViewById(R.id.tv_state)).getText().toString());
        row.findViewById(R.id.tv_location).performClick();
        ShowRescueActivity map = next(list, ShowRescueActivity.class);
        markerTitled(map.aMap, "王五");

        // an open rescue goes to the main map with index 2
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_location).performClick();
        // An open order goes to the main map instead: the intent carries index 2, the order is
        // kept in AppConfig.currentRescue and the list finishes.
        Intent main = org.robolectric.Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(2, main.getIntExtra("index", 0));
        assertEquals("车友10", AppConfig.currentRescue.targetRealName);
        assertTrue(list.isFinishing());
    }

    @Test
    public void rescueMapShowsBothMarkersZoomLayerAndBearing() throws Exception {
        // The cached phone position is set before the screen opens, so its location marker is
        // placed at 30.0, 114.0.
        GpsLocationCache.latLng = new LatLng(30.0, 114.0);
        GpsLocationCache.time = new java.util.Date();
        TB_PushRescue rescue = new TB_PushRescue("7", "8", 5, "赵六", 30.3, 114.3);
        Intent intent = new Intent(MainApplication.getContext(), ShowRescueActivity.class);
        intent.putExtra("rescue", rescue);
        intent.putExtra("index", 2);
        ShowRescueActivity map = Robolectric.buildActivity(ShowRescueActivity.class, intent).setup().get();
        idle(100);
        Marker sos = markerTitled(map.aMap, "赵六");
        assertEquals(30.3, sos.getPosition().latitude, 0.01);
        assertTrue(map.aMap.getMapScreenMarkers().contains(map.locationMarker));
        assertEquals(30.0, map.locationMarker.getPosition().latitude, 0.01);

        float zoom = map.aMap.getCameraPosition().zoom;
        map.findViewById(R.id.iv_enlarge).performClick();
        idle(1500);
        // The idle of 1500 lets the zoom step finish before the camera is read, one level up.
        assertEquals(zoom + 1, map.aMap.getCameraPosition().zoom, 0.01);
        map.findViewById(R.id.iv_layer).performClick();
        idle(0);
        // The layer button toggles between satellite and normal, one step per click.
        assertEquals(AMap.MAP_TYPE_SATELLITE, map.aMap.getMapType());
        map.findViewById(R.id.iv_layer).performClick();
        idle(0);
        assertEquals(AMap.MAP_TYPE_NORMAL, map.aMap.getMapType());
        map.aMap.moveCamera(com.amap.api.maps.CameraUpdateFactory.changeBearing(90));
        map.findViewById(R.id.iv_correct).performClick();
        idle(0);
        // After a bearing of 90 is applied, the correct button turns the map back to bearing 0.
        assertEquals(0f, map.aMap.getCameraPosition().bearing, 0.01);
        map.findViewById(R.id.iv_back).performClick();
        idle(0);
        assertTrue(map.isFinishing());
    }

    @Test
    public void rescueFragmentOnMainMapShowsRescueTrackAndEnds() throws Exception {
        MainActivity main = login("13800000304");
        // The caller is at 30.011, 114.0, due north of the fixes fed below.
        RescueApi.dispatch(server.user("13800000304"), "孙七", 30.011, 114.0);
        MyResueListActivity list = Robolectric.buildActivity(MyResueListActivity.class).setup().get();
        waitFor(() -> list.adapter.getCount() == 1);
        ViewGroup swipe = (ViewGroup) list.recyclerView.getChildAt(0);
        RecyclerView rv = (RecyclerView) swipe.getChildAt(swipe.getChildCount() - 1);
        rv.measure(0, 0);
        // The layout gives the rows child views, so the first row's location link can be clicked.
        rv.layout(0, 0, 1080, 1920);
        rv.getChildAt(0).findViewById(R.id.tv_location).performClick();
        // the map is singleTask: the intent reaches the one below
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, org.robolectric.Shadows.shadowOf(list).getNextStartedActivity());
        idle(0);
        // Once the new intent is handled, the rescue fragment is the main screen's first fragment.
        RescueFragment fragment = (RescueFragment) main.getSupportFragmentManager().getFragments().get(0);

        Marker sos = markerTitled(main.getAMap(), "孙七");
        assertEquals(30.011, sos.getPosition().latitude, 0.01);
        assertEquals(android.view.View.VISIBLE, fragment.llNavBar.getVisibility());
        assertEquals("结束救援", fragment.btnStartRecord.getText().toString());

        LocationManager lm = (LocationManager) main.getSystemService(android.content.Context.LOCATION_SERVICE);
        // These fixes go through the system LocationManager rather than the map. The idle of 1100
        // after each gives the app time to take it in.
        for (double lat : new double[]{30.0, 30.001}) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(lat);
            fix.setLongitude(114.0);
            fix.setTime(android.os.SystemClock.currentThreadTimeMillis());
            fix.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
            org.robolectric.Shadows.shadowOf(lm).simulateLocation(fix);
            idle(1100);
        }
        assertEquals("孙七", fragment.tvNavDss.getText().toString());
        // From 30.001 to 30.011 is 0.01° of latitude, about 1.11 km due north, so the direction
        // reads 0°. The two fixes are 0.001° apart, about 111 m, shown as 110.
        assertEquals("1.11km", fragment.tvNavDis.getText().toString());
        assertEquals("0°", fragment.tvNavDirection.getText().toString());
        assertEquals(2, fragment.trackPolyline.getPoints().size());
        assertEquals("110", fragment.tvTotalMile.getText().toString());

        fragment.btnStartRecord.performClick();
        idle(0);
        // Ending opens a confirm popup, and its start-record button confirms.
        assertTrue(fragment.popupDialog.isShowing());
        fragment.popupDialog.findViewById(R.id.btn_startRecord).performClick();
        idle(0);
        assertFalse(fragment.isAdded());
        assertFalse(main.getAMap().getMapScreenMarkers().contains(sos));
        // Confirming removes the fragment and the caller's marker, and the main screen's record
        // bar shows again.
        assertEquals(android.view.View.VISIBLE, ((android.view.View) main.findViewById(R.id.btn_startRecord).getParent()).getVisibility());
    }
}
