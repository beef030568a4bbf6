/*
 * The widest view contract here, for MainPresenter. The presenter pushes recorder, angle, mileage,
 * speed, time and map drawing of lines and TB_point markers, and reads state back through
 * getLocation, getDrawLineState and getDuration. Dialog methods carry an int actionId, and showing
 * a dialog also takes an Object for data or tag.
 */
package com.ixtabex.roadtrip.activty.view;

import android.location.Location;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.module.uiframe.view.IViewProgress;
import com.ixtabex.roadtrip.activty.presenter.MainPresenter;
import com.ixtabex.roadtrip.tool.DbBean.TB_point;

import java.util.List;

public interface IViewMain extends IViewProgress<MainPresenter> {

    void pauseRecoder();

    void moveToCenter(Marker marker);

    void updateAnger(int anger);

    void updateMile(double mileDou);

    void updateSpeed(double speedDou);

    void setLocation(Location location);

    Location getLocation();

    void setTimeData(String time);

    /**
     * Takes a whole list of LatLng points; the overload below takes a single point.
     */
    void drawLine(List<LatLng> latlngs);

    void drawLine(LatLng latLng);

    void removeLine();

    void removeMarker();

    void drawMarker(TB_point point);

    void updateMark(TB_point point);

    void exitApp();

    void showTipDialog(int actionId, String msg, Object data);

    void hideTipDialog(int actionId);

    void showConfirmDialog(int actionId, String title, String hint, String confirmBtn, String cancelBtn, Object tag);

    void removeCurrentMarker();

    void removeAllMarkAndLine();

    int getDrawLineState();

    void updateMyLocation(Location location);

    void saveRoute(int actionId, String routeName);

    void showOrDisTimeAndMile();

    String getDuration();
}
