/*
 * Shows a list dialog titled with an offline-map package's name, with one delete item and a cancel
 * button; choosing the item passes that same package to the registered MapAdapter.
 */
package com.app.core.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.ixtabex.roadtrip.tool.DbBean.TB_offline_map;

/**
 * 离线地图菜单: a popup naming one package, whose item hands the package to the listener.
 */
public class AlertDialogHelper {
    public interface MapAdapter {
        void onMapItemClick(TB_offline_map mapBean);
    }

    public Activity activity;
    public MapAdapter listener;

    public AlertDialogHelper(Activity activity) {
        this.activity = activity;
    }

    public void setListener(MapAdapter listener) {
        this.listener = listener;
    }

    /**
     * mapBean is final so the anonymous listener can capture it; the dialog is built and shown in
     * one chain and no reference to it is kept.
     */
    public void show(final TB_offline_map mapBean) {
        new AlertDialog.Builder(activity)
                .setTitle(mapBean.name)
                .setItems(new String[]{"删除"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With no listener set, choosing the item only closes the dialog; which is
                        // not checked because the list has a single entry.
                        if (listener != null) {
                            listener.onMapItemClick(mapBean);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
