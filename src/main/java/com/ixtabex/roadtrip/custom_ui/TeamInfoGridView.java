/*
 * A GridView that asks for its full content height in onMeasure instead of using the height its
 * parent offers.
 */
package com.ixtabex.roadtrip.custom_ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class TeamInfoGridView extends GridView {
    public TeamInfoGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TeamInfoGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TeamInfoGridView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Let the grid take its full content height (e.g. inside a ScrollView)
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 is the largest size that fits a MeasureSpec, whose top two bits
        // hold the mode, so AT_MOST with it lets the measured height grow to cover every row.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
