/*
 * Callback asked to begin swiping the given RecyclerView view holder.
 */
package com.smart.adapter.recyclerview.dragndrop.helper;

import android.support.v7.widget.RecyclerView;

public interface OnStartSwipeListener {
    void onStartSwipe(RecyclerView.ViewHolder viewHolder);
}
