package shared.app.core.mvp.presenter;

import android.content.Intent;
import android.location.Location;
import android.support.v7.app.AppCompatActivity;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polygon;
import com.module.uiframe.presenter.impl.ProgressPresenter;
import com.ixtabex.roadtrip.model.bean.cloudline.FenceIndex;
import com.ixtabex.roadtrip.model.bean.push.TB_PushRescue;
import com.ixtabex.roadtrip.tool.BDUtils;
import com.ixtabex.roadtrip.tool.DbBean.TB_point;
import com.ixtabex.roadtrip.tool.config.AppConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import shared.app.core.mvp.view.RescueView;

/**
 * Rescue mode: the rescue the rescuer is on (the "rescue" extra of the map's intent, or
 * AppConfig.currentRescue), his track while it runs, its length, and direction and distance to the
 * person in need.
 */
public class RescuePresenter extends ProgressPresenter<RescueView> {
    public static int baseSeconds = 0;
    public static final int FENCE_TYPE_PLAIN = 1;
    public static final int FENCE_TYPE_STYLED = 2;

    public TB_PushRescue rescue;
    public Marker rescueMarker;
    /** The rescuer's track. */
    public List<LatLng> points = new ArrayList<>();
    public List<Marker> pointMarkers = new ArrayList<>();
    /** Where the rescuer is led: the person in need. */
    public List<TB_point> navPoints = new ArrayList<>();
    public List<Marker> navMarkers = new ArrayList<>();
    public int navIndex;
    public List<Marker> poiMarkers = new ArrayList<>();
    public Map<String, FenceIndex> plainFenceMap = new HashMap<>();
    public List<Polygon> plainFencePolygons = new ArrayList<>();
    public Map<String, FenceIndex> styledFenceMap = new HashMap<>();
    public List<Polygon> styledFencePolygons = new ArrayList<>();
    /** Kilometres driven. */
    public double mileage;

    public RescuePresenter(AppCompatActivity context, RescueView view) {
        super(context, view);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {
        Serializable extra = intent == null ? null : intent.getSerializableExtra("rescue");
        rescue = extra != null ? (TB_PushRescue) extra : AppConfig.currentRescue;
    }

    @Override
    public void onStart() {
        if (rescue == null || !navPoints.isEmpty()) {
            return;
        }
        TB_point target = new TB_point();
        target.latitude = rescue.targetLatitude;
        target.longitude = rescue.targetLongitude;
        target.name = rescue.targetRealName == null ? "呼救人" : rescue.targetRealName;
        navPoints.add(target);
        navIndex = 0;
        getView().startRescue(target, true);
        Location location = getView().getLocation();
        if (location != null && location.getLatitude() != 0) {
            onLocationChanged(location);
        }
    }

    /**
     * A new fix: while the rescue runs it extends the track and its length; the direction and
     * distance to the person in need are shown in any case.
     */
    public void onLocationChanged(Location location) {
        if (location == null || location.getLatitude() == 0 || navPoints.isEmpty()) {
            return;
        }
        LatLng here = new LatLng(location.getLatitude(), location.getLongitude());
        if (getView().getRecordState() == 11) {
            if (!points.isEmpty()) {
                LatLng last = points.get(points.size() - 1);
                mileage += BDUtils.getDistanceNolv(last.latitude, last.longitude, here.latitude, here.longitude);
                getView().updateMileage(mileage);
            }
            points.add(here);
            getView().addTrackPoint(here);
        }
        TB_point target = navPoints.get(navIndex);
        double km = BDUtils.getDistanceNolv(here.latitude, here.longitude, target.latitude, target.longitude);
        int degree = BDUtils.getAngle(here.longitude, here.latitude, target.longitude, target.latitude);
        getView().updateNavInfo(km, degree, target);
    }

    /** Draws a track recorded before as the start of this one. */
    public void continueDrawing(List list) {
        for (Object o : list) {
            LatLng p = (LatLng) o;
            points.add(p);
            getView().addTrackPoint(p);
        }
    }
}
