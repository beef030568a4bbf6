package com.ixtabex.roadtrip.customviews;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder of the item view its subclass passes in; only subclasses can call the protected constructor.
 */
public class ImageHolder extends RecyclerView.ViewHolder{
    protected ImageHolder(View itemView) {
        super(itemView);
    }
}
