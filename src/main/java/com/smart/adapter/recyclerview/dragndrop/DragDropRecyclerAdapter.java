/*
 * Binds a list to a RecyclerView and applies drag and swipe callbacks from ItemTouchHelperAdapter
 * to that same list. After each change, it notifies the view.
 */
package com.smart.adapter.recyclerview.dragndrop;

import android.content.Context;

import com.smart.adapter.recyclerview.BaseAdapter;
import com.smart.adapter.recyclerview.dragndrop.helper.ItemTouchHelperAdapter;

import java.util.Collections;
import java.util.List;

public class DragDropRecyclerAdapter<T> extends BaseAdapter<T> implements ItemTouchHelperAdapter {

    public DragDropRecyclerAdapter(Context context, int layoutResId, List<T> dataList) {
        super(context, layoutResId, dataList);
    }

    @Override
    public void onItemDismiss(int position) {
        mDataList.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Moves the item one step at a time so the other items keep their order. For example,
        // moving from 1 to 3 in [a,b,c,d] swaps (1,2) and then (2,3), which gives [a,c,d,b].
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mDataList, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mDataList, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }


}
