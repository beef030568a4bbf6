/*
 * The interface the presenter drives. It draws the route, markers, fence polygons and driven
 * track; shows guidance, popups and messages; and receives speed-limit, arrival and end events.
 */
package app.roadtrip.core.mvp.view;

import android.location.Location;

import app.roadtrip.core.mvp.presenter.FenceConstants;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolygonOptions;
import com.module.uiframe.view.IViewProgress;
import com.ixtabex.roadtrip.model.bean.cloudline.FenceIndex;
import com.ixtabex.roadtrip.tool.DbBean.TB_point;
import com.ixtabex.roadtrip.tool.common.LimitSpeedType;

import java.util.List;

/**
 * Navigation along a saved route as its presenter sees it.
 */
public interface NavView extends IViewProgress<FenceConstants> {
    void startNavigation();

    void drawRoute(List<LatLng> list);

    void onRecordStarted(int limitSize);

    /**
     * loadRoute calls it for each speed-limit start or end point, with that point's index in the
     * route list.
     */
    void addHiddenMarker(TB_point point, int color, int index);

    int getRecordState();

    void clearNavInfo();

    int getElapsedSeconds();

    void showFinishWay();

    void hideFinishWay();

    void setTimeText(String time);

    void setLocationEnabled(boolean hasLocation, boolean navigating);

    /**
     * Sent with ROAD and the limit on every fix over it, then once with NONE and 0 when that ends.
     */
    void onSpeedLimit(TB_point point, LimitSpeedType type, double limit);

    void onPointArrived(TB_point point);

    void onNavigationEnd();

    /**
     * Popups are keyed by a view id. checkAlerts shows or dismisses the way and forbidden-fence
     * popups on every navigating fix, so repeats arrive.
     */
    void showPopup(int id, String message, Object extra);

    void dismissPopup(int id);

    void showMessage(String message);

    void showDialogMessage(int id, String msg);

    void onDialogAction(int id, Object extra);

    void onExitAction(int id, Object extra);

    void addTrackPoint(LatLng point);

    void postMileage(double km);

    void updateMileage(double km);

    void onRouteReset();

    void replaceMarker(int index, TB_point point, boolean changeIcon);

    void replaceMarkers(List<Integer> indexes, List<TB_point> points, boolean changeIcon);

    void resetState();

    /**
     * The presenter uses this fix instead of the one AMap delivers, and null or latitude 0 skips
     * the update.
     */
    Location getLocation();

    void updateNavInfo(double km, int angle, TB_point point);

    void addFencePolygon(PolygonOptions options, FenceIndex fence, int kind);

    boolean isPointInFence(List<LatLng> points, LatLng target);

    void addMarker2(TB_point point, int kind, int index);

    String getStringById(int id);
}
