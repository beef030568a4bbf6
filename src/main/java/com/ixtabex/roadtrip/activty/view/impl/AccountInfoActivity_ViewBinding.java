/*
 * Binds AccountInfoActivity's five @BindView fields when ButterKnife.bind runs and gives
 * rl_account_clear a debouncing click listener that forwards to onViewClicked. The back view is
 * bound without a listener. unbind nulls those fields and removes the listener, and it throws if
 * called a second time.
 */
package com.ixtabex.roadtrip.activty.view.impl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.customviews.BackButton;

public class AccountInfoActivity_ViewBinding implements Unbinder {
  public AccountInfoActivity target;

  /**
   * Kept so unbind can remove the listener after rlAccountClear has been nulled.
   */
  public View viewAccountClear;

  @UiThread
  public AccountInfoActivity_ViewBinding(final AccountInfoActivity target, View source) {
    this.target = target;

    View view;
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", BackButton.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", LinearLayout.class);
    // findRequiredView throws if the layout lacks this id, and castView throws if the view is not
    // a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rl_account_clear, "field 'rlAccountClear' and method 'onViewClicked'");
    target.rlAccountClear = Utils.castView(view, R.id.rl_account_clear, "field 'rlAccountClear'", RelativeLayout.class);
    viewAccountClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountInfoActivity target = this.target;
    // Clearing target before the field nulls makes a repeat call throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.tvRight = null;
    target.titleBar = null;
    target.rlAccountClear = null;

    viewAccountClear.setOnClickListener(null);
    viewAccountClear = null;
  }
}
