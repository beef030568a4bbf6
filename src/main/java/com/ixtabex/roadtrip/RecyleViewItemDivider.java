/*
 * Holds RecyclerView item decorations; the one here adds a fixed gap below every item.
 */
package com.ixtabex.roadtrip;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分隔
 */
public class RecyleViewItemDivider {

    /**
     * 每项下方留出固定间距(px)
     */
    public static class TLeaveItemDivider extends RecyclerView.ItemDecoration {
        private final int space;

        public TLeaveItemDivider(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only the bottom offset is set and the other sides are left as they are; with space
            // 16, each row, the last included, gets 16 px below it.
            outRect.bottom = space;
        }
    }
}
