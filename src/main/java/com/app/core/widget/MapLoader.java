package com.app.core.widget;

import android.app.Activity;
import android.content.Intent;

import com.ixtabex.roadtrip.activty.view.impl.DrawMapActivity;
import com.ixtabex.roadtrip.tool.DbBean.TB_offline_map;

/**
 * 打开离线地图: shows a package on the map screen, which lays the downloaded tiles over the map.
 */
public class MapLoader {
    public interface OnLoadListener {
        void onStart();

        void onFinish();
    }

    public Activity activity;
    public OnLoadListener listener;

    public MapLoader(Activity activity) {
        this.activity = activity;
    }

    public void setOnLoadListener(OnLoadListener listener) {
        this.listener = listener;
    }

    /**
     * index is the row's selection (DownMapView.getSelectIndex); the map screen opens the package's
     * area.
     */
    public void open(TB_offline_map map, int index) {
        if (listener != null) {
            listener.onStart();
        }
        Intent intent = new Intent(activity, DrawMapActivity.class);
        intent.putExtra("mapBean", map);
        activity.startActivity(intent);
        if (listener != null) {
            listener.onFinish();
        }
    }
}
