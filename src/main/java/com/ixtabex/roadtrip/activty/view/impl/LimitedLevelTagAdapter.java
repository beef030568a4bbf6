/*
 * Variant of LevelTagAdapter that selects chips by comparing their level with limit, overriding
 * levelChecked. For example, limit 5 selects levels up to 5 and clears the rest.
 */
package com.ixtabex.roadtrip.activty.view.impl;

import android.view.View;

import com.zhy.view.flowlayout.FlowLayout;

import java.util.ArrayList;

/**
 * The chips after a level limit: levels up to limit show selected.
 */
public class LimitedLevelTagAdapter extends LevelTagAdapter {
    public final int limit;

    public LimitedLevelTagAdapter(SelMapLevelsActivity activity, ArrayList<Integer> levels, int limit) {
        super(activity, levels);
        this.limit = limit;
    }

    @Override
    public View getView(FlowLayout parent, int position, Integer level) {
        View tag = super.getView(parent, position, level);
        // Overwrites the selection the parent took from levelChecked.
        tag.setSelected(level <= limit);
        return tag;
    }
}
