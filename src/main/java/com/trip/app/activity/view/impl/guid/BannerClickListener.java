/*
 * Turns a click on any banner page into hiding the guide's swipe hint.
 */
package com.trip.app.activity.view.impl.guid;

import android.view.View;

import com.ixtabex.roadtrip.activty.view.impl.guid.GuidCourseActivity;
import com.zhouwei.mzbanner.MZBannerView;

/**
 * A click on a page hides the swipe hint.
 */
public class BannerClickListener implements MZBannerView.BannerPageClickListener {
    public final GuidCourseActivity activity;

    public BannerClickListener(GuidCourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageClick(View view, int position) {
        // The runnable runs at once on the current thread, not posted.
        new HideFingerRunnable(activity).run();
    }
}
