/*
 * Lets a view holder change its look when selected and when released.
 */
package com.smart.adapter.recyclerview.dragndrop.helper;

public interface ItemTouchHelperViewHolder {

    /**
     * 改变Item Selected时的背景，一般显示Selected状态的背景.
     */
    void onItemSelected();


    /**
     * 将Item的背景设置成正常状态.
     */
    void onItemClear();
}
