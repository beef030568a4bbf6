/*
 * Fills PrivacyActivity's back, title and tvContent fields from a source view hierarchy and
 * attaches a click listener to the back view. The constructor resolves each id with a required
 * lookup and fails as soon as one is missing. It keeps the target and the back view so that unbind
 * can null the fields and detach the listener. Unbind works once; a second call throws.
 */
package com.ixtabex.roadtrip.activty.view.impl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import common.screen.activity.action.click.listener.PrivacyBackClickListener;

import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.customviews.BackButton;

public class PrivacyActivity_ViewBinding implements Unbinder {
    public PrivacyActivity target;
    public View view;

    @UiThread
    public PrivacyActivity_ViewBinding(PrivacyActivity target, View source) {
        this.target = target;
        // The description string goes into the exception message if the id is missing or has the
        // wrong type.
        View view2 = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view2, R.id.back, "field 'back'", BackButton.class);
        // Kept separately so unbind can still detach the listener after target.back has been set
        // to null.
        this.view = view2;
        view2.setOnClickListener(new PrivacyBackClickListener(this, target));
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        PrivacyActivity target = this.target;
        // target is cleared just below, so this check makes any repeated unbind fail loudly
        // instead of running again.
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
