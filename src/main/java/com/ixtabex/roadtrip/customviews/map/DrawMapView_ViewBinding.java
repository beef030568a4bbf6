/*
 * Sets the three TextView fields of a DrawMapView from a source view and clears them again on
 * unbind. ButterKnife.bind finds this class by its name when DrawMapView binds itself.
 */
package com.ixtabex.roadtrip.customviews.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtabex.roadtrip.R;

public class DrawMapView_ViewBinding implements Unbinder {
    public DrawMapView target;

    @UiThread
    public DrawMapView_ViewBinding(DrawMapView target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not a TextView, and the quoted
        // field name goes into the message. A layout without these ids therefore fails at
        // construction.
        target.tvDrawBack = Utils.findRequiredViewAsType(source, R.id.tv_draw_back, "field 'tvDrawBack'", TextView.class);
        target.tvDrawNext = Utils.findRequiredViewAsType(source, R.id.tv_draw_next, "field 'tvDrawNext'", TextView.class);
        target.tvDrawClear = Utils.findRequiredViewAsType(source, R.id.tv_draw_clear, "field 'tvDrawClear'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DrawMapView target = this.target;
        // Reading target and then clearing it makes a second unbind throw instead of repeating the
        // teardown.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDrawBack = null;
        target.tvDrawNext = null;
        target.tvDrawClear = null;
    }
}
