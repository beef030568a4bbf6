/*
 * Declares what RescuePresenter may ask of the rescue screen, on top of the progress view it
 * extends. It covers reading the record state, the current location and string resources, and
 * drawing or clearing the track, fence polygons, mileage and navigation figures on the map. It
 * also covers starting and stopping a rescue, and showing, dismissing or acting on tips identified
 * by an action id.
 */
package shared.app.core.mvp.view;

import android.location.Location;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolygonOptions;
import com.module.uiframe.view.IViewProgress;
import com.ixtabex.roadtrip.model.bean.cloudline.FenceIndex;
import com.ixtabex.roadtrip.tool.DbBean.TB_point;

import shared.app.core.mvp.presenter.RescuePresenter;

/**
 * The rescue mode of the main map as its presenter sees it.
 */
public interface RescueView extends IViewProgress<RescuePresenter> {
    int getRecordState();

    void onStopRescue();

    void clearMapOverlays();

    void startRescue(TB_point item, boolean needEndBtn);

    void updateMileage(double km);

    void updateNavInfo(double km, int degree, TB_point point);

    void addTrackPoint(LatLng point);

    void addFencePolygon(PolygonOptions options, FenceIndex fence, int fenceType);

    void showTip(int actionId, String msg, Object data);

    void dismissTipDialog(int actionId);

    void handleAction(int id, Object data);

    void hideDialog();

    void onActionClick(int actionId, Object data);

    String getStringById(int id);

    Location getLocation();
}
