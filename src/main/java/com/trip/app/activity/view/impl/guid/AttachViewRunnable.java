/*
 * Holds a guide activity and a view so GuidCourseActivity.callAttachView can later run with them
 * as a Runnable.
 */
package com.trip.app.activity.view.impl.guid;

import android.view.View;

import com.ixtabex.roadtrip.activty.view.impl.guid.GuidCourseActivity;

/**
 * Highlights the guide's button once the page has settled.
 */
public class AttachViewRunnable implements Runnable {
    public final GuidCourseActivity activity;
    public final View view;

    public AttachViewRunnable(GuidCourseActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        // Runs with the activity and view given at construction.
        GuidCourseActivity.callAttachView(activity, view);
    }
}
