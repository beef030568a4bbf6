package com.ixtabex.roadtrip.customviews;

import android.support.v7.widget.RecyclerView;

/**
 * Holder with no item view; only subclasses can call the protected constructor.
 */
public class ImageHolder extends RecyclerView.ViewHolder{
    protected ImageHolder() {
        super(null);
    }
}
