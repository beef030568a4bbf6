/*
 * Lists saved build points from the local database each time the screen starts, and deletes chosen
 * points. A deletion updates the database and the caller's list, and posts a RemoveMarkerEvent
 * carrying the removed points on the default EventBus before the view is redrawn.
 */
package com.ixtabex.roadtrip.activty.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.module.uiframe.presenter.impl.ProgressPresenter;
import com.ixtabex.roadtrip.activty.view.IViewBuildPoint;
import com.ixtabex.roadtrip.model.bean.event.RemoveMarkerEvent;
import com.ixtabex.roadtrip.tool.DBTools;
import com.ixtabex.roadtrip.tool.DbBean.TB_point;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BuildPointPresenter extends ProgressPresenter<IViewBuildPoint> {

    public BuildPointPresenter(AppCompatActivity context, IViewBuildPoint iView) {
        super(context, iView);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }

    @Override
    public void onStart() {
        List<TB_point> pointList = DBTools.getBuildPoint();
        // A null database result is replaced by an empty list, so the view always receives a list.
        if (pointList == null)
            pointList = new ArrayList<>();
        getView().refreshList(pointList);
    }

    @Override
    public void onCreate(Bundle bundle, Intent intent) {
        super.onCreate(bundle, intent);
    }

    /**
     * removeList is deleted from the database and removed from allPointList with removeAll, which
     * matches by equals. The trimmed list is what the view redraws.
     */
    public void delPoint(List<TB_point> removeList, List<TB_point> allPointList) {
        DBTools.delPoint(removeList);
        allPointList.removeAll(removeList);
        RemoveMarkerEvent removeMarkerEvent = new RemoveMarkerEvent();
        removeMarkerEvent.removeList = removeList;
        EventBus.getDefault().post(removeMarkerEvent);
        getView().refreshList(allPointList);
        getView().delSuccess();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
