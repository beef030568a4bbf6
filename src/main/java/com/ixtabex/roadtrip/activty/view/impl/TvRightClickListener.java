/*
 * A debounced click listener that passes the clicked view, unchanged, to SelMapLevelsActivity's
 * onViewClicked; the binding and the target are fixed at construction.
 */
package com.ixtabex.roadtrip.activty.view.impl;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Passes a click of its view to SelMapLevelsActivity.onViewClicked.
 */
public class TvRightClickListener extends DebouncingOnClickListener {
    public final SelMapLevelsActivity_ViewBinding binding;
    public final SelMapLevelsActivity target;

    public TvRightClickListener(SelMapLevelsActivity_ViewBinding binding, SelMapLevelsActivity target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onViewClicked(v);
    }
}
