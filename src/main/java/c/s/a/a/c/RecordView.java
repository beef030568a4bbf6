/*
 * Is the set of calls through which NavConfig drives the record screen: it reads the current fix,
 * duration and mode from the view, and pushes back route points, mileage, speed, fence shapes and
 * dialogs.
 */
package c.s.a.a.c;

import android.location.Location;

import c.s.a.a.b.NavConfig;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolygonOptions;
import com.module.uiframe.view.IViewProgress;
import com.ixtabex.roadtrip.model.bean.cloudline.FenceIndex;
import com.ixtabex.roadtrip.tool.DbBean.TB_point;
import com.ixtabex.roadtrip.tool.common.LimitSpeedType;

import java.util.List;

/**
 * Track recording on the map screen (RecordFragment) as its presenter sees it.
 */
public interface RecordView extends IViewProgress<NavConfig> {
    int getStateCode();

    void setRecordState(int recordState);

    int getMode();

    /**
     * Read when a route is saved, split at ':' with its first two parts parsed as whole numbers
     * and combined as first × 60 + second, so "12:30" gives 750.
     */
    String getDuration();

    /**
     * NavConfig reads each fix from here rather than from the map's callback; null or latitude 0.0
     * counts as no fix.
     */
    Location getLocation();

    void stopTracking();

    void startRecording();

    void pauseRecording();

    void updateButtons();

    void handleConfirm(int actionId);

    void addRoutePoint(LatLng point);

    void clearRoute();

    void recordPoint(TB_point point);

    void showPointInfo(TB_point point);

    void updatePointInfo(TB_point point);

    void showMileage(double km);

    void showSpeed(double speed);

    void setTime(String time);

    void showMessage(String message);

    void showStartFenceTip(String tip);

    void showActionDialog(int actionId, String msg, Object data);

    void dismissDialog(int actionId);

    void askSyncFence(long perimeter);

    void onFenceDrawn(PolygonOptions options, FenceIndex index, int mode);

    boolean isInsideFence(List<LatLng> points, LatLng point);

    void showSpeedLimit(LimitSpeedType type, double speedLimit);

    void updateLoadingState(boolean s, boolean loading);
}
