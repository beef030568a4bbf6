/*
 * Serves a list to a wheel picker: the item count is the list's size, and getItem reads by index,
 * so an index outside 0 to size-1 throws from List.get.
 */
package com.ixtabex.roadtrip.customviews.adapter;

import com.contrarywind.adapter.WheelAdapter;

import java.util.List;

/**
 * 滚轮选择的文字列表
 */
public class ArrayWheelAdapter<T> implements WheelAdapter<T> {
    private final List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        // The caller's list is stored as given, so later changes to it show in the wheel.
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public T getItem(int index) {
        return items.get(index);
    }
}
