/*
 * Runnable that tells the flow layout's current adapter its data changed, so every chip is rebuilt
 * through getView. Because it touches views, it belongs on the UI thread.
 */
package com.ixtabex.roadtrip.activty.view.impl;

/**
 * Redraws the level chips.
 */
public class RefreshLevelsRunnable implements Runnable {
    public final SelMapLevelsActivity activity;

    public RefreshLevelsRunnable(SelMapLevelsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.flowLayout.getAdapter().notifyDataChanged();
    }
}
