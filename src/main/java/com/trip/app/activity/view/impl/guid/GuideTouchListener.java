package com.trip.app.activity.view.impl.guid;

import android.view.MotionEvent;
import android.view.View;

import com.ixtabex.roadtrip.activty.view.impl.guid.GuidCourseActivity;

/**
 * A touch on the swipe hint hides it; the touch is not consumed.
 */
public class GuideTouchListener implements View.OnTouchListener {
    public final GuidCourseActivity activity;

    public GuideTouchListener(GuidCourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        new HideFingerRunnable(activity).run();
        return false;
    }
}
