package c.s.a.a.b;

import android.content.Intent;
import android.location.Location;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import c.s.a.a.c.RecordView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.module.tools.util.TimeUtils;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;
import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.activty.view.impl.MainActivity;
import com.ixtabex.roadtrip.model.bean.cloudline.FenceIndex;
import com.ixtabex.roadtrip.model.bean.event.ReLoadLineEvent;
import com.ixtabex.roadtrip.tool.BDUtils;
import com.ixtabex.roadtrip.tool.DBTools;
import com.ixtabex.roadtrip.tool.DbBean.TB_point;
import com.ixtabex.roadtrip.tool.DbBean.TB_route;
import com.ixtabex.roadtrip.tool.FenceSettings;

import app.roadtrip.core.mvp.presenter.FenceConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Presenter of RecordFragment: records a track on the map screen. Start stores the start point
 * (type 3); while recording, every fix of the map that moved stores a sample (type 1) and extends
 * the line; the mark button stores a marked point (type 2) at the current fix and opens its point
 * dialog. Points are kept with route 0 until the route is saved under a name (tb_route_info with
 * its points). With the forbidden-fence switch on, entering a fence of tb_fence_index is announced.
 */
public class NavConfig extends ProgressPresenter<RecordView> implements AMap.OnMyLocationChangeListener {
    public static final int STATE_IDLE = 0;
    public static final int STATE_RECORDING = 1;
    public static final int STATE_PAUSED = 2;
    public static final int MODE_FENCE = 1;
    public static final int MODE_FORBIDDEN_FENCE = 2;
    /** The area whose limit applies, -1 for a road section. */
    public static int areaId = -1;

    /** Fixes are handled only while active (set by DelayedStartTask once the screen settled). */
    public boolean active;
    public boolean recording;
    /** Points recorded or edited since the last save. */
    public boolean changed;
    public int pointCount;
    public double mileage;
    public Location lastLocation;
    public String routeName;
    public TB_route savedRoute;
    public List<TB_point> points = new ArrayList<>();
    public HashMap<Integer, Marker> pointMarkers = new HashMap<>();
    public List<Polygon> fencePolygons = new ArrayList<>();
    public List<Polygon> forbiddenFencePolygons = new ArrayList<>();
    public HashMap<String, FenceIndex> fenceIndexMap = new HashMap<>();
    public List<FenceIndex> forbiddenFences = new ArrayList<>();
    public int selectedFence = -1;

    public NavConfig(AppCompatActivity context, RecordView view) {
        super(context, view);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {
    }

    @Override
    public void onStart() {
        ((MainActivity) getContext()).getMap().addOnMyLocationChangeListener(this);
        if (forbiddenFences.isEmpty()) {
            loadForbiddenFences();
        }
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /** The forbidden fences kept on the device, each the rectangle of its two corners. */
    public final void loadForbiddenFences() {
        try {
            List<FenceIndex> list = DBTools.db.selector(FenceIndex.class).findAll();
            if (list != null) {
                forbiddenFences.addAll(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (FenceIndex fence : forbiddenFences) {
            PolygonOptions options = new PolygonOptions();
            for (LatLng corner : FenceConstants.corners(fence)) {
                options.add(FenceConstants.toMap(corner.latitude, corner.longitude));
            }
            getView().onFenceDrawn(options, fence, MODE_FORBIDDEN_FENCE);
        }
    }

    @Override
    public void onMyLocationChange(Location location) {
        if (active && ((Fragment) getView()).isAdded()) {
            onLocationUpdate(getView().getLocation());
        }
    }

    public void onLocationUpdate(Location location) {
        if (location == null || location.getLatitude() == 0.0) {
            return;
        }
        getView().showSpeed(location.getSpeed());
        if (!recording) {
            return;
        }
        if (lastLocation == null || lastLocation.getLatitude() != location.getLatitude() || lastLocation.getLongitude() != location.getLongitude()) {
            addPoint(1);
        }
        checkForbiddenFence(location);
    }

    public final void checkForbiddenFence(Location location) {
        FenceIndex inside = null;
        if (FenceSettings.isOn(FenceSettings.forbidFenceKey)) {
            LatLng here = new LatLng(location.getLatitude(), location.getLongitude());
            for (FenceIndex fence : forbiddenFences) {
                if (getView().isInsideFence(FenceConstants.corners(fence), here)) {
                    inside = fence;
                    break;
                }
            }
        }
        if (inside != null) {
            getView().showActionDialog(R.id.ll_fench_forbid, "您已进入禁行区域" + (inside.name == null ? "" : ":" + inside.name), null);
        } else {
            getView().dismissDialog(R.id.ll_fench_forbid);
        }
    }

    /** Starts a new track at the given fix with its start point. */
    public void start(Location location) {
        recording = true;
        lastLocation = null;
        mileage = 0;
        savePoint(location, 3);
    }

    public void pause() {
        recording = false;
    }

    public void resume() {
        recording = true;
    }

    /** A point of the given type at the current fix: 1 a sample, 2 a marked point. */
    public void addPoint(int type) {
        Location location = getView().getLocation();
        if (location == null || location.getLatitude() == 0.0) {
            return;
        }
        TB_point point = savePoint(location, type);
        if (type == 2) {
            getView().showPointInfo(point);
        }
    }

    public final TB_point savePoint(Location location, int type) {
        TB_point point = new TB_point();
        point.latitude = location.getLatitude();
        point.longitude = location.getLongitude();
        point.altitude = location.getAltitude();
        point.type = type;
        point.name = type == 3 ? "起点" : null;
        if (lastLocation != null) {
            point.sectionDistance = BDUtils.getDistanceNolv(lastLocation.getLatitude(), lastLocation.getLongitude(), location.getLatitude(), location.getLongitude());
            mileage += point.sectionDistance;
            point.mile = mileage;
        }
        lastLocation = location;
        point.createTime = TimeUtils.getCurDataTime();
        DBTools.savePoint(point);
        points.add(point);
        pointCount++;
        changed = true;
        getView().addRoutePoint(new LatLng(point.latitude, point.longitude));
        if (type != 1) {
            getView().recordPoint(point);
        }
        getView().showMileage(mileage);
        return point;
    }

    /** Saves the track under the name: into the route saved before, or a new route when asNew. */
    public void saveRoute(String name, boolean asNew) {
        routeName = name;
        Location location = getView().getLocation();
        TB_route route = savedRoute != null && savedRoute._id != 0 && !asNew ? savedRoute : new TB_route();
        route.name = name;
        route.distance = mileage;
        String[] time = getView().getDuration().split(":");
        route.duration = Integer.parseInt(time[0]) * 60 + Integer.parseInt(time[1]);
        if (location != null) {
            route.latitude = location.getLatitude();
            route.longitude = location.getLongitude();
        }
        for (TB_point point : points) {
            if (point.routeId == 0) {
                DBTools.delPoint(point._id);
            }
        }
        if (route._id == 0) {
            route.createTime = TimeUtils.getCurDataTime();
            route.updateTime = route.createTime;
            DBTools.saveRoute(route);
            DBTools.copyPoint(route, points);
        } else {
            DBTools.updatePoint(route, points);
        }
        savedRoute = route;
        changed = false;
        ToastUtil.show("保存成功");
    }

    /** Ends the track; points not saved into a route are dropped. */
    public void endRecording(boolean clear) {
        recording = false;
        for (TB_point point : points) {
            if (point.routeId == 0) {
                DBTools.delPoint(point._id);
            }
        }
        savedRoute = null;
        routeName = null;
        changed = false;
        pointCount = 0;
        mileage = 0;
        lastLocation = null;
        getView().setRecordState(STATE_IDLE);
        getView().updateButtons();
        if (clear) {
            getView().clearRoute();
        }
    }

    public void exitRecording() {
        endRecording(true);
    }

    /** Draws an unfinished line again and carries on recording it. */
    public void continueDrawing(List<LatLng> list) {
        for (LatLng latLng : list) {
            getView().addRoutePoint(latLng);
        }
        getView().startRecording();
    }

    /** Loads the points of the route (0: the unsaved one) as the track being recorded. */
    public void reLoadLine(ReLoadLineEvent event) {
        List<TB_point> list = DBTools.getPointByRouteId(event.route._id);
        if (list == null || list.isEmpty()) {
            return;
        }
        List<LatLng> line = new ArrayList<>();
        for (TB_point point : list) {
            points.add(point);
            pointCount++;
            line.add(new LatLng(point.latitude, point.longitude));
            if (point.type != 1) {
                getView().recordPoint(point);
            }
            mileage = Math.max(mileage, point.mile);
        }
        continueDrawing(line);
    }

    public void deletePoint(TB_point point) {
        DBTools.delPoint(point._id);
        points.remove(point);
        pointCount--;
        changed = true;
        Marker marker = pointMarkers.remove(point._id);
        if (marker != null) {
            marker.remove();
        }
    }

    /** Deleting the start point drops the whole track, and its route when it was saved. */
    public void deleteRoute(TB_point point) {
        if (savedRoute != null && savedRoute._id != 0) {
            DBTools.delRouteByRouteId(savedRoute._id);
        }
        endRecording(true);
    }

    /** Gives every marked point of the track the fence radius. */
    public void syncFences(int radius, boolean all, int index) {
        for (TB_point point : points) {
            if (point.type == 2 && (all || points.indexOf(point) == index)) {
                point.fenceDistance = radius;
                point.allFence = all;
                DBTools.saveOrUpdatePoint(point);
            }
        }
        changed = true;
    }

    public String getPointDescription(TB_point point) {
        return "当前坐标: " + point.latitude + "," + point.longitude;
    }

    public String getRouteDescription() {
        return routeName == null ? "未保存的路线" : routeName;
    }

    public String getPointExtra(TB_point point) {
        return point.createTime;
    }

    /** The point dialog's ok: the point's new name, speed and fence values are kept. */
    public void handlePointAction(TB_point point, int actionId) {
        if (actionId == R.id.ok) {
            DBTools.saveOrUpdatePoint(point);
            int index = points.indexOf(point);
            if (index != -1) {
                points.set(index, point);
            }
            changed = true;
            getView().updatePointInfo(point);
        }
    }
}
