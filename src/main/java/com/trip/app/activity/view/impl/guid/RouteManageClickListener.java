/*
 * Hands one row's debounced click to GuidManageActivity, whose onViewClicked tells the rows apart
 * by the view it receives.
 */
package com.trip.app.activity.view.impl.guid;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.ixtabex.roadtrip.activty.view.impl.guid.GuidManageActivity;
import com.ixtabex.roadtrip.activty.view.impl.guid.GuidManageActivity_ViewBinding;

/**
 * Click on rl_route_manage: GuidManageActivity.onViewClicked.
 */
public class RouteManageClickListener extends DebouncingOnClickListener {
    public final GuidManageActivity target;

    public RouteManageClickListener(GuidManageActivity_ViewBinding binding, GuidManageActivity target) {
        this.target = target;
    }

    /**
     * Runs only for the first click; later clicks are dropped until the debounce base's posted
     * re-enable runs on the main thread.
     */
    @Override
    public void doClick(View v) {
        target.onViewClicked(v);
    }
}
