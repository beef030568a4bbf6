/*
 * Tag click listener that flips a zoom level in activity.levelChecked and then posts message 1 to
 * the activity's handler.
 */
package com.ixtabex.roadtrip.activty.view.impl;

import android.view.View;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * A tap on a chip checks or unchecks its level and counts the tiles again.
 */
public class LevelTagClickListener implements TagFlowLayout.OnTagClickListener {
    public final SelMapLevelsActivity activity;

    public LevelTagClickListener(SelMapLevelsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        // position indexes activity.levels, so that list must be in the same order as the
        // adapter's chips.
        int level = activity.levels.get(position);
        // A level with no entry yet counts as unchecked, so the first tap checks it.
        boolean checked = !Boolean.TRUE.equals(activity.levelChecked.get(level));
        activity.levelChecked.put(level, checked);
        // Updates this chip directly instead of redrawing the whole layout.
        view.setSelected(checked);
        activity.handler.sendEmptyMessage(1);
        // Returning true marks the tap as handled.
        return true;
    }
}
