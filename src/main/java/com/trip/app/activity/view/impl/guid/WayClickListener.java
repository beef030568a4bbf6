/*
 * Hands one button's debounced click to the guide course screen, whose onViewClicked tells the
 * buttons apart by the view passed in.
 */
package com.trip.app.activity.view.impl.guid;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.ixtabex.roadtrip.activty.view.impl.guid.GuidCourseActivity;
import com.ixtabex.roadtrip.activty.view.impl.guid.GuidCourseActivity_ViewBinding;

/**
 * Click on bt_way: GuidCourseActivity.onViewClicked.
 */
public class WayClickListener extends DebouncingOnClickListener {
    public final GuidCourseActivity target;

    public WayClickListener(GuidCourseActivity_ViewBinding binding, GuidCourseActivity target) {
        this.target = target;
    }

    /**
     * Runs only for the first click; further clicks are dropped until the posted re-enable runs on
     * the main thread.
     */
    @Override
    public void doClick(View v) {
        target.onViewClicked(v);
    }
}
