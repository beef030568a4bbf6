/*
 * Arranges child views left to right in rows and wraps to a new row when the next child would not
 * fit in the width left after padding. onMeasure rebuilds mRows on every pass: it measures each
 * child, adds it to mCurrentRow and commits rows as they fill. onLayout only walks the rows from
 * the last measure pass, so it relies on onMeasure having run first.
 */
package com.ixtabex.roadtrip.custom_ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import core.support.app.widget.FlowLine;

import java.util.ArrayList;
import java.util.List;

/**
 * 布局流
 */
public class SQLFlowLayout extends ViewGroup {

    /**
     * Passed unchanged to every FlowLine layout call, so a value set through setDefaultDisplayMode
     * takes effect at the next onLayout.
     */
    public int mDefaultDisplayMode = 1;

    //        默认的水平间隔
    public int mHorizontalSpacing = 25;
    //        默认的垂直间隔
    public int mVerticalSpacing = 45;

    //所有的内容行
    public List<FlowLine> mRows = new ArrayList<>();
    //            当前行
    public FlowLine mCurrentRow;
    // 流式布局的当前行宽度
    public int mCurrentRowWidth = 0;

    public SQLFlowLayout(Context context) {
        super(context);
    }

    public SQLFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SQLFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void ensureCurrentRow() {
        if (mCurrentRow == null) mCurrentRow = new FlowLine();
    }

    public final void reset() {
        mRows.clear();

        mCurrentRow = new FlowLine();

        mCurrentRowWidth = 0;
    }

    /**
     * Closes the current row and stores its width without the trailing mHorizontalSpacing added
     * after its last child: two children of 100 with spacing 25 accumulate 250 and store 225. A
     * row of width 0 is still added before a fresh row starts.
     */
    public final void commitRow() {
        if (mCurrentRowWidth > 0) {
            mCurrentRow.setWidth(mCurrentRowWidth - mHorizontalSpacing);
        }
        if (mCurrentRow != null) mRows.add(mCurrentRow);
        mCurrentRowWidth = 0;

        mCurrentRow = new FlowLine();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {

        // currentLeft starts at the top padding and grows by each row's height plus
        // mVerticalSpacing, which stacks the rows downward; dmw is the content width handed to
        // each row.
        int currentTop = getPaddingLeft();
        int currentLeft = getPaddingTop();


        int dmw = getMeasuredWidth() - currentTop - getPaddingRight();

        for (FlowLine row : mRows) {
            row.layout(mDefaultDisplayMode, currentTop, currentLeft, dmw, mHorizontalSpacing);
            currentLeft += row.getHeight() + mVerticalSpacing;
        }
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int dmw = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int dmh = MeasureSpec.getSize(heightMeasureSpec) - getPaddingBottom() - getPaddingTop();

        int dmwMode = MeasureSpec.getMode(widthMeasureSpec);
        int dmhMode = MeasureSpec.getMode(heightMeasureSpec);

//        获取布局流的真实显示高度；
//        每个行宽取决于容器的数量和宽度；
        reset();

//            初始化当前行（第 0 行）；
        ensureCurrentRow();

        int ncc = getChildCount();
        for (int i = 0; i < ncc; i++) {
            View child = getChildAt(i);

            // An EXACTLY container spec becomes AT_MOST for children, so a child can be smaller
            // than the full content size instead of being forced to it.
            int widMode = dmwMode;
            if (dmwMode == MeasureSpec.EXACTLY) {
                widMode = MeasureSpec.AT_MOST;
            }

            int heigh = dmhMode;
            if (dmhMode == MeasureSpec.EXACTLY) {
                heigh = MeasureSpec.AT_MOST;
            }

            int wms = MeasureSpec.makeMeasureSpec(dmw, widMode);
            int hms = MeasureSpec.makeMeasureSpec(dmh, heigh);
            child.measure(wms, hms);

            int mw = child.getMeasuredWidth();

            // With dmw 300, spacing 25 and widths 100, 100, 100, the row width goes 125, then 250;
            // 250 + 100 > 300 commits the row and the third child starts a new one. A child wider
            // than dmw at the start of a row first commits the still-empty row.
            if ((mCurrentRowWidth + mw) > dmw) { //下一行
                commitRow();
            }

            mCurrentRowWidth += mw + mHorizontalSpacing;
            mCurrentRow.setWidth(mCurrentRowWidth);

            mCurrentRow.addView(child);
        }

        // The row under construction is never in mRows yet, so it is always committed here; with
        // no children this adds one empty row.
        if (mCurrentRow != null && !mRows.contains(mCurrentRow)) {
            commitRow();
        }

//            重定当前容器的测量宽高。
        int w = 0;
        for (FlowLine row : mRows) {
            w += row.getHeight();
        }
        // Height is the sum of the row heights, plus one mVerticalSpacing between each pair of
        // rows, plus vertical padding, resolved against the height spec; the width is always the
        // spec size.
        w = w + mVerticalSpacing * (mRows.size() - 1);
        int h = w + getPaddingBottom() + getPaddingTop();

        h = resolveSize(h, heightMeasureSpec);
        w = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(w, h);
    }

    public void setDefaultDisplayMode(int defaultDisplayMode) {
        mDefaultDisplayMode = defaultDisplayMode;
    }

}
