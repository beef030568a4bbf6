/*
 * Binds AgreementActivity's back button, title and content text by ID, and routes back-button
 * clicks to its no-argument onViewClicked(). unbind nulls the three fields, removes the back
 * listener and throws if it is called twice.
 */
package com.ixtabex.roadtrip.activty.view.impl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.customviews.BackButton;

public class AgreementActivity_ViewBinding implements Unbinder {
  private AgreementActivity target;

  private View backClickView;

  @UiThread
  public AgreementActivity_ViewBinding(AgreementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgreementActivity_ViewBinding(final AgreementActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming field 'back' if the ID is missing. The view is
    // then cast to BackButton and kept so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", BackButton.class);
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgreementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.tvContent = null;

    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
