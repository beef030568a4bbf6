/*
 * Forwards a debounced back-button click to GuidManageActivity.onViewClicked.
 */
package com.trip.app.activity.view.impl.guid;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.ixtabex.roadtrip.activty.view.impl.guid.GuidManageActivity;
import com.ixtabex.roadtrip.activty.view.impl.guid.GuidManageActivity_ViewBinding;

/**
 * Click on back: GuidManageActivity.onViewClicked.
 */
public class BackClickListener extends DebouncingOnClickListener {
    public final GuidManageActivity target;

    public BackClickListener(GuidManageActivity_ViewBinding binding, GuidManageActivity target) {
        this.target = target;
    }

    /**
     * DebouncingOnClickListener calls doClick only for clicks it does not drop as too close
     * together.
     */
    @Override
    public void doClick(View v) {
        // The clicked view is passed so onViewClicked can tell which button fired.
        target.onViewClicked(v);
    }
}
