/*
 * Shows a guide's "done" button on its last page and hides it on the others. The guide type passed
 * in picks which of the activity's five buttons is used.
 */
package com.trip.app.activity.view.impl.guid;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.ixtabex.roadtrip.activty.view.impl.guid.GuidCourseActivity;

/**
 * The last page of a guide shows its "done" button, highlighted; the other pages hide it.
 */
public class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
    public final GuidCourseActivity activity;
    public final int guidType;

    public BannerPageChangeListener(GuidCourseActivity activity, int guidType) {
        this.activity = activity;
        this.guidType = guidType;
    }

    @Override
    public void onPageSelected(int position) {
        View done = doneButton();
        // Types outside 1 to 5 have no button, so paging changes nothing.
        if (done == null) return;
        // With 4 guide images the last page is position 3.
        if (position == activity.guidImgs.size() - 1) {
            // The button is made visible before being attached, so the highlight targets a shown
            // view.
            done.setVisibility(View.VISIBLE);
            GuidCourseActivity.callAttachView(activity, done);
        } else {
            // Detached before hiding, so no highlight remains on a hidden button.
            GuidCourseActivity.callDetachView(activity, done);
            done.setVisibility(View.GONE);
        }
    }

    public View doneButton() {
        switch (guidType) {
            case 1: return activity.bt_home_ok;
            case 2: return activity.bt_way_ok;
            case 3: return activity.bt_nav_ok;
            case 4: return activity.bt_map_ok;
            case 5: return activity.bt_route_ok;
            default: return null;
        }
    }

    /**
     * Required by the interface; scrolling needs no action.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
