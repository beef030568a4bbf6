/*
 * Inflates the edit-map layout into this LinearLayout, binds its back, next and clear text views,
 * and lets a caller attach a click listener to each one. The constructor runs the binding, so the
 * fields are set before any setter can use them.
 */
package com.ixtabex.roadtrip.customviews.map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtabex.roadtrip.R;

public class DrawMapView extends LinearLayout {
    @BindView(R.id.tv_draw_back)
    public TextView tvDrawBack;
    @BindView(R.id.tv_draw_next)
    public TextView tvDrawNext;
    @BindView(R.id.tv_draw_clear)
    public TextView tvDrawClear;

    public DrawMapView(Context context) {
        super(context);

        // Passing this as the root adds the inflated views directly as children of this layout.
        View view = LayoutInflater.from(context).inflate(R.layout.view_edit_map, this);
        ButterKnife.bind(this, view);
    }

    public void setDrawBackClick(View.OnClickListener clk) {
        tvDrawBack.setOnClickListener(clk);
    }

    public void setDrawClearClick(View.OnClickListener clk) {
        tvDrawClear.setOnClickListener(clk);
    }

    public void setDrawNextClick(View.OnClickListener clk) {
        tvDrawNext.setOnClickListener(clk);
    }
}
