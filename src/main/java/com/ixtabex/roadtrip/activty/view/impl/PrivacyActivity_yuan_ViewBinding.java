/*
 * Binds three view fields of PrivacyActivity_yuan to views found by id under a source view. It
 * also installs a click listener on the back view. Each lookup is required, so a missing id or
 * wrong type aborts construction. Target and back view are retained only so unbind can reverse the
 * wiring, and unbind may be called at most once.
 */
package com.ixtabex.roadtrip.activty.view.impl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import common.screen.activity.action.click.listener.PrivacyYuanBackClickListener;

import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.customviews.BackButton;

public class PrivacyActivity_yuan_ViewBinding implements Unbinder {
    public PrivacyActivity_yuan target;
    public View view;

    @UiThread
    public PrivacyActivity_yuan_ViewBinding(PrivacyActivity_yuan target, View source) {
        this.target = target;
        // The message text names the field and the handler method, so a failed lookup identifies
        // exactly which binding broke.
        View view2 = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view2, R.id.back, "field 'back'", BackButton.class);
        // Holding the view here lets unbind remove its listener even though the target's back
        // field is cleared first.
        this.view = view2;
        view2.setOnClickListener(new PrivacyYuanBackClickListener(this, target));
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        PrivacyActivity_yuan target = this.target;
        // Because target is nulled immediately after this check, a second unbind always lands here
        // and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.back = null;
        target.title = null;
        target.tvContent = null;
        this.view.setOnClickListener(null);
        this.view = null;
    }
}
