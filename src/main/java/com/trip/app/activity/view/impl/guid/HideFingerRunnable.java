/*
 * Takes the swipe hint off the guide course screen; GuideTouchListener calls run directly on every
 * touch instead of posting it.
 */
package com.trip.app.activity.view.impl.guid;

import android.view.View;

import com.ixtabex.roadtrip.activty.view.impl.guid.GuidCourseActivity;

/**
 * Hides the swipe hint and stops its animation.
 */
public class HideFingerRunnable implements Runnable {
    public final GuidCourseActivity activity;

    public HideFingerRunnable(GuidCourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Cancel is called only when an animation object is held; clearAnimation then drops any
        // animation the image view still has.
        if (activity.fingerAnimation != null) activity.fingerAnimation.cancel();
        activity.ivFinger.clearAnimation();
        activity.llFinger.setVisibility(View.GONE);
    }
}
