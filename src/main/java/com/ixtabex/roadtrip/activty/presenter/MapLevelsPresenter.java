/*
 * Presenter of the level-selection screen: it reads the polygon points from the intent, and in
 * onCreate shows the loading state and asks the view to start its level thread.
 */
package com.ixtabex.roadtrip.activty.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.amap.api.maps.model.LatLng;
import com.module.uiframe.presenter.impl.ProgressPresenter;
import com.ixtabex.roadtrip.activty.view.MapLevelsView;

import java.util.ArrayList;

/**
 * 离线地图层级: holds the area drawn on the map screen (extra points) and starts the first count.
 */
public class MapLevelsPresenter extends ProgressPresenter<MapLevelsView> {
    public ArrayList<LatLng> polygonPoints;

    public MapLevelsPresenter(AppCompatActivity context, MapLevelsView view) {
        super(context, view);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {
        // Reads the "points" extra; it is null when the extra is missing, and getPolygonPoints
        // returns that null unchanged.
        polygonPoints = intent.getParcelableArrayListExtra("points");
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        super.onCreate(savedInstanceState, intent);
        // Runs after super.onCreate, and loading is shown before the level thread is started, so
        // the counting happens behind the loading indicator.
        getView().showLoading();
        getView().startLevelThread();
    }

    @Override
    public void onStart() {
    }

    public ArrayList<LatLng> getPolygonPoints() {
        return polygonPoints;
    }
}
