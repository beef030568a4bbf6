/*
 * Finds the four title-bar views of WarningActivity under the given root and assigns them to its
 * fields. unbind sets those fields back to null and throws IllegalStateException if it is called a
 * second time. No click listeners are attached here, so unbind only has to release the fields.
 */
package com.ixtabex.roadtrip.activty.view.impl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.customviews.BackButton;

public class WarningActivity_ViewBinding implements Unbinder {
    public WarningActivity target;

    @UiThread
    public WarningActivity_ViewBinding(WarningActivity target, View source) {
        this.target = target;

        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", BackButton.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WarningActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so that a repeated unbind fails at the null check.
        this.target = null;

        target.back = null;
        target.title = null;
        target.tvRight = null;
        target.titleBar = null;
    }
}
