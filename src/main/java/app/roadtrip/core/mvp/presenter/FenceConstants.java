/*
 * The presenter is driven by AMap: onStart registers it as the location listener and loads the
 * route once, then each fix runs through onLocationUpdate into checkAlerts and, on arrival,
 * arrive. loadRoute fills the tables that the later steps read (points, indexMap, speedLimitMap),
 * and currentIndex is the cursor that arrive advances. The navigating flag is switched by the
 * recording methods, endNavigation and arrive. It gates mileage, the driven track, alerts and
 * arrival, while guidance to the next point is sent regardless. All drawing, popups and messages
 * go through NavView.
 */
package app.roadtrip.core.mvp.presenter;

import android.content.Intent;
import android.location.Location;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import app.roadtrip.core.mvp.view.NavView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.module.tools.util.GPS;
import com.module.tools.util.GPSConverterUtils;
import com.module.uiframe.presenter.impl.ProgressPresenter;
import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.activty.view.impl.MainActivity;
import com.ixtabex.roadtrip.model.bean.cloudline.FenceIndex;
import com.ixtabex.roadtrip.tool.BDUtils;
import com.ixtabex.roadtrip.tool.DBTools;
import com.ixtabex.roadtrip.tool.DbBean.TB_point;
import com.ixtabex.roadtrip.tool.DbBean.TB_route;
import com.ixtabex.roadtrip.tool.FenceSettings;
import com.ixtabex.roadtrip.tool.common.LimitSpeedType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Navigation along a saved route (the "route" extra of the map's intent, as MainActivity.start
 * puts it). The route's marked points (type 2) are visited in order, or its last point when it has
 * none: direction and distance to the next one are shown, and reaching it (within its fence
 * radius, else 30 m) moves on, up to the end. While navigating, the alerts whose switches are on:
 * over-speed in a speed-limited section (from a point with speed type 1 to one with type 2),
 * leaving the way (farther from the route than the next point's fence radius, else 100 m), and
 * entering a forbidden fence (the rectangles of tb_fence_index).
 */
public class FenceConstants extends ProgressPresenter<NavView> implements AMap.OnMyLocationChangeListener {
    public static final int FENCE_KIND_AREA = 1;
    public static final int FENCE_KIND_WAY = 2;
    public static final int FENCE_KIND_FORBID = 3;
    /** The road whose limit applies, -1 for a section of the route itself. */
    public static int currentRoadId = -1;
    /** Seconds driven before this navigation started. */
    public static int baseSeconds = 0;
    /**
     * Arrival radius in metres, used when the target's fenceDistance is not positive.
     * onLocationUpdate compares it with km * 1000.
     */
    public static final int ARRIVE_METERS = 30;
    /**
     * Off-route tolerance in metres, used when the current target's fenceDistance is not positive.
     * For example, a nearest point 0.12 km away gives 120 > 100, so the way popup shows.
     */
    public static final int WAY_METERS = 100;

    public TB_route currentRoute;
    /**
     * All route points in order. A point index means a position in this list, as used by indexMap,
     * speedLimitMap and currentIndex.
     */
    public List<TB_point> points = new ArrayList<>();
    /** Markers of the marked points, in route order. */
    public List<Marker> markers = new ArrayList<>();
    /** Marker position -> point index. */
    public HashMap<Integer, Integer> indexMap = new HashMap<>();
    /** Speed-limit start/end markers by point index. */
    public HashMap<Integer, Marker> hiddenMarkers = new HashMap<>();
    /** Point index -> speed limit in km/h, for the points of a limited section. */
    public HashMap<Integer, Double> speedLimitMap = new HashMap<>();
    public List<Marker> extraMarkers = new ArrayList<>();
    public HashMap<Object, Marker> roadMarkers = new HashMap<>();
    public List<Object> routeList = new ArrayList<>();
    public List<Polygon> fencePolygons = new ArrayList<>();
    public List<Polygon> wayPolygons = new ArrayList<>();
    public HashMap<String, FenceIndex> fenceIndexMap = new HashMap<>();
    /**
     * Forbidden fences that checkAlerts searches, in map order, for the first whose rectangle
     * holds the fix.
     */
    public HashMap<Long, FenceIndex> fenceIndexes = new HashMap<>();
    public HashMap<Long, Polygon> fenceIdPolygons = new HashMap<>();
    public int selectedFenceIndex = -1;
    /** Point index of the next point to reach, -1 when none. */
    public int currentIndex = -1;
    public boolean navigating;
    public double mileage;
    /**
     * Previous fix for the mileage sum. It survives a pause, so the first fix after resuming adds
     * the straight distance from the last fix before the pause. After resetRecord, the next fix
     * only seeds it.
     */
    public LatLng lastLatLng;
    /**
     * True while an over-speed was the last thing reported, so that one NONE is sent when the
     * speed drops or the fix leaves the limited section.
     */
    public boolean overSpeed;

    public FenceConstants(AppCompatActivity context, NavView view) {
        super(context, view);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {
        // A missing intent or extra keeps whatever route is already held, and the cast throws if
        // the extra is not a TB_route.
        Serializable route = intent == null ? null : intent.getSerializableExtra("route");
        if (route != null) {
            currentRoute = (TB_route) route;
        }
    }

    @Override
    public void onStart() {
        AMap aMap = ((MainActivity) getContext()).getAMap();
        // Removing first keeps a single registration when onStart runs again, so a fix is not
        // handled twice.
        aMap.removeOnMyLocationChangeListener(this);
        aMap.addOnMyLocationChangeListener(this);
        // points.isEmpty() makes the route load once. If loadRoute found no points, every later
        // onStart retries and shows the error popup again.
        if (currentRoute != null && points.isEmpty()) {
            loadRoute();
        }
    }

    public void loadRoute() {
        // A stored route (_id not 0) is read from the database, and an empty result falls back to
        // the points carried in the route object.
        List<TB_point> list = currentRoute._id != 0 ? DBTools.getPointByRouteId(currentRoute._id) : null;
        if (list == null || list.isEmpty()) {
            list = currentRoute.points;
        }
        if (list == null || list.isEmpty()) {
            getView().showPopup(R.id.tip_act_error1, "路线没有点,无法导航", null);
            return;
        }
        points.addAll(list);
        List<LatLng> line = new ArrayList<>();
        double limit = 0;
        int limitSize = 0;
        // Limit example: maxSpeedStart values 0,1,0,2,0 with maxSpeed 60 at index 1 give
        // speedLimitMap {1:60, 2:60, 3:60} and limitSize 1. The end point is still limited because
        // limit is cleared only after it is stored.
        for (int i = 0; i < points.size(); i++) {
            TB_point p = points.get(i);
            line.add(toMap(p.latitude, p.longitude));
            if (p.maxSpeedStart == 1) {
                limit = p.maxSpeed;
                limitSize++;
            }
            if (limit > 0) {
                speedLimitMap.put(i, limit);
            }
            if (p.maxSpeedStart > 0) {
                getView().addHiddenMarker(p, 4, i);
            }
            if (p.maxSpeedStart == 2) {
                limit = 0;
            }
            if (p.type == 2) {
                // The key is markers.size() at this moment, and arrive moves from key to key + 1.
                indexMap.put(markers.size(), i);
                getView().addMarker2(p, 1, i);
            }
        }
        // With no marked point, the last point becomes the only target; for example, 5 points give
        // {0:4}.
        if (indexMap.isEmpty()) {
            indexMap.put(0, points.size() - 1);
        }
        currentIndex = indexMap.get(0);
        getView().drawRoute(line);
        loadFences();
        getView().onRecordStarted(limitSize);
    }

    /** The forbidden fences kept on the device, each the rectangle of its two corners. */
    public final void loadFences() {
        List<FenceIndex> fences = null;
        // A failed read is printed and leaves fences null, so no fence is drawn.
        try {
            fences = DBTools.db.selector(FenceIndex.class).findAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (fences == null) {
            return;
        }
        for (FenceIndex fence : fences) {
            PolygonOptions options = new PolygonOptions();
            // corners() walks the rectangle (lat1,lng1), (lat1,lng2), (lat2,lng2), (lat2,lng1),
            // and each corner is converted to map coordinates for drawing.
            for (LatLng corner : corners(fence)) {
                options.add(toMap(corner.latitude, corner.longitude));
            }
            getView().addFencePolygon(options, fence, FENCE_KIND_FORBID);
        }
    }

    /**
     * Returns the stored coordinates as they are. loadFences converts them with toMap, while
     * checkAlerts hands them to isPointInFence unconverted.
     */
    public static List<LatLng> corners(FenceIndex f) {
        return Arrays.asList(new LatLng(f.latitude1, f.longitude1), new LatLng(f.latitude1, f.longitude2),
                new LatLng(f.latitude2, f.longitude2), new LatLng(f.latitude2, f.longitude1));
    }

    public static LatLng toMap(double lat, double lng) {
        GPS gps = GPSConverterUtils.gps84_To_Gcj02(lat, lng);
        return new LatLng(gps.getLat(), gps.getLon());
    }

    @Override
    public void onMyLocationChange(Location location) {
        // The fix comes from the view's getLocation. The view must be a Fragment or the cast
        // throws, and isAdded skips fixes while it is detached.
        if (((Fragment) getView()).isAdded()) {
            onLocationUpdate(getView().getLocation());
        }
    }

    /** A fix (speed in km/h, as the map screen keeps it). */
    public void onLocationUpdate(Location location) {
        // A latitude of exactly 0 counts as no fix, and currentIndex -1 means navigation has
        // finished.
        if (location == null || location.getLatitude() == 0 || points.isEmpty() || currentIndex < 0) {
            return;
        }
        LatLng here = new LatLng(location.getLatitude(), location.getLongitude());
        if (navigating) {
            if (lastLatLng != null) {
                mileage += BDUtils.getDistanceNolv(lastLatLng.latitude, lastLatLng.longitude, here.latitude, here.longitude);
                getView().postMileage(mileage);
            }
            lastLatLng = here;
            getView().addTrackPoint(here);
            checkAlerts(location, here);
        }
        // Distance and bearing to the target are sent even when not navigating, so guidance shows
        // before recording starts and during a pause.
        TB_point target = points.get(currentIndex);
        double km = BDUtils.getDistanceNolv(here.latitude, here.longitude, target.latitude, target.longitude);
        int angle = BDUtils.getAngle(here.longitude, here.latitude, target.longitude, target.latitude);
        getView().updateNavInfo(km, angle, target);
        // Arrival example: fenceDistance 0 uses 30 m, so 0.025 km (25 m) arrives, and
        // fenceDistance 50 with 0.04 km (40 m) arrives too. No arrival is taken while not
        // navigating.
        if (navigating && km * 1000 <= (target.fenceDistance > 0 ? target.fenceDistance : ARRIVE_METERS)) {
            arrive(target);
        }
    }

    public final void checkAlerts(Location location, LatLng here) {
        int nearest = 0;
        double nearestKm = Double.MAX_VALUE;
        // Linear scan for the nearest route point, where strict < keeps the earlier index on ties.
        for (int i = 0; i < points.size(); i++) {
            double km = BDUtils.getDistanceNolv(here.latitude, here.longitude, points.get(i).latitude, points.get(i).longitude);
            if (km < nearestKm) {
                nearestKm = km;
                nearest = i;
            }
        }
        // Null when the nearest point lies outside every limited section.
        Double limit = speedLimitMap.get(nearest);
        // While over the limit, ROAD is reported on every fix, not only when the limit is first
        // exceeded; limit 60 and speed 65 report again on each fix.
        if (FenceSettings.isOn(FenceSettings.overSpeedKey) && limit != null && location.getSpeed() > limit) {
            overSpeed = true;
            getView().onSpeedLimit(points.get(nearest), LimitSpeedType.ROAD, limit);
        } else if (overSpeed) {
            overSpeed = false;
            getView().onSpeedLimit(points.get(nearest), LimitSpeedType.NONE, 0);
        }
        // The tolerance comes from the current target, not from the nearest point.
        int way = points.get(currentIndex).fenceDistance > 0 ? points.get(currentIndex).fenceDistance : WAY_METERS;
        if (FenceSettings.isOn(FenceSettings.wayFenceKey) && nearestKm * 1000 > way) {
            getView().showPopup(R.id.ll_fench_way, "您已偏离路线,请返回", null);
        } else {
            getView().dismissPopup(R.id.ll_fench_way);
        }
        FenceIndex inside = null;
        if (FenceSettings.isOn(FenceSettings.forbidFenceKey)) {
            // Stops at the first containing fence, and its name, if set, is added to the message.
            for (FenceIndex fence : fenceIndexes.values()) {
                if (getView().isPointInFence(corners(fence), here)) {
                    inside = fence;
                    break;
                }
            }
        }
        if (inside != null) {
            getView().showPopup(R.id.ll_fench_forbid, "您已进入禁行区域" + (inside.name == null ? "" : ":" + inside.name), null);
        } else {
            getView().dismissPopup(R.id.ll_fench_forbid);
        }
    }

    public final void arrive(TB_point target) {
        getView().onPointArrived(target);
        int position = -1;
        // Reverse lookup of currentIndex: the last matching key wins, and -1 stays when none
        // matches.
        for (Integer key : indexMap.keySet()) {
            if (indexMap.get(key) == currentIndex) {
                position = key;
            }
        }
        if (position >= 0 && position < markers.size()) {
            getView().replaceMarker(position, target, false);
        }
        // The next target is key position + 1: keys {0:3, 1:7} at currentIndex 3 give position 0,
        // then 7.
        Integer next = indexMap.get(position + 1);
        if (next != null) {
            currentIndex = next;
            getView().showMessage("已到达" + (target.name == null ? "" : target.name) + ",继续前往下一点");
        } else {
            // Once the last target is reached, currentIndex -1 makes every later fix return early
            // in onLocationUpdate.
            navigating = false;
            currentIndex = -1;
            getView().clearNavInfo();
            getView().showMessage("已到达终点");
            getView().showFinishWay();
            getView().onNavigationEnd();
        }
    }

    /**
     * Only the flag changes, and mileage and lastLatLng carry over, so a start after a pause
     * continues the same total.
     */
    public void startRecording() {
        navigating = true;
    }

    public void resumeRecording() {
        navigating = true;
    }

    public void pauseRecording() {
        navigating = false;
    }

    /**
     * Counters are cleared, but the route and currentIndex stay, so the next start heads for the
     * same target.
     */
    public void resetRecord() {
        navigating = false;
        mileage = 0;
        lastLatLng = null;
        overSpeed = false;
    }

    /**
     * points and currentIndex are left as they are, so onLocationUpdate keeps sending guidance to
     * the current target without arriving.
     */
    public void endNavigation() {
        navigating = false;
        currentRoute = null;
        getView().hideFinishWay();
    }

    public View getContentView() {
        return ((Fragment) getView()).getView();
    }
}
