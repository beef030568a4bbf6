package com.smart.adapter.recyclerview.dragndrop.helper;

/**
 * Callbacks used to reorder or remove adapter items by touch.
 */
public interface ItemTouchHelperAdapter {

    /**
     * 当item被移动
     *
     * @param fromPosition 初始位置
     * @param toPosition   结束位置
     * @return true if moved successfully, false otherwise
     */
    boolean onItemMove(int fromPosition, int toPosition);

    /**
     * 当Item 被移除掉
     */
    void onItemDismiss(int position);

}
