/*
 * Connects an AgreeActivity to its layout. The constructor looks up the back button, title and
 * content text views inside the given source view, stores them in the activity's fields, and
 * attaches a click listener built from this binding and the activity to the back view. unbind
 * undoes this once by clearing those fields and detaching the listener.
 */
package com.ixtabex.roadtrip.activty.view.impl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.trip.core.mvp.view.listener.AgreeBackClickListener;

import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.customviews.BackButton;

public class AgreeActivity_ViewBinding implements Unbinder {
  public AgreeActivity target;

  public View backView;

  @UiThread
  public AgreeActivity_ViewBinding(final AgreeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails instead of returning null when the id is absent, and the description
    // string names the field and method in that failure message.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", BackButton.class);
    // The back view is kept here so unbind can still detach its listener after target.back has
    // been nulled.
    backView = view;
    view.setOnClickListener(new AgreeBackClickListener(this, target));
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgreeActivity target = this.target;
    // target is nulled just below, so a second unbind call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.tvContent = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
