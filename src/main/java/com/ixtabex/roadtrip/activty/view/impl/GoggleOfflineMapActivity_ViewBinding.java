/*
 * Binds the views of GoggleOfflineMapActivity in the style of ButterKnife. The constructor finds
 * the required views in source, assigns them to the activity's fields and routes tv_right clicks
 * through a debouncing listener to onViewClicked. unbind reverses this.
 */
package com.ixtabex.roadtrip.activty.view.impl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtabex.roadtrip.R;

public class GoggleOfflineMapActivity_ViewBinding implements Unbinder {
  public GoggleOfflineMapActivity target;

  public View viewTvRight;

  @UiThread
  public GoggleOfflineMapActivity_ViewBinding(final GoggleOfflineMapActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
    // The description string names both the field and the method, so that a failed lookup reports
    // every binding that depends on this view.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoggleOfflineMapActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.llMain = null;
    target.tvRight = null;

    // Detaches the click listener so the view no longer holds the activity.
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
  }
}
