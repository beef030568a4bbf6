/*
 * Builds one text chip per zoom level for the activity's flow layout. Each chip is labeled with
 * the level followed by 级 and is marked selected from activity.levelChecked.
 */
package com.ixtabex.roadtrip.activty.view.impl;

import android.view.View;
import android.widget.TextView;

import com.ixtabex.roadtrip.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.ArrayList;

/**
 * One chip per zoom level; a checked level shows selected.
 */
public class LevelTagAdapter extends TagAdapter<Integer> {
    public final SelMapLevelsActivity activity;

    public LevelTagAdapter(SelMapLevelsActivity activity, ArrayList<Integer> levels) {
        super(levels);
        this.activity = activity;
    }

    @Override
    public View getView(FlowLayout parent, int position, Integer level) {
        TextView tag = (TextView) activity.mInflater.inflate(R.layout.flow_one_text, parent, false);
        tag.setText(level + "级");
        // Boolean.TRUE.equals treats a level absent from levelChecked as unchecked instead of
        // failing on a null unboxing.
        tag.setSelected(Boolean.TRUE.equals(activity.levelChecked.get(level)));
        return tag;
    }
}
