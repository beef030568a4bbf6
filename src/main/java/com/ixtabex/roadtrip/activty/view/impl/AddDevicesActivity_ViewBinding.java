/*
 * Binds AddDevicesActivity's title, right-hand text, list and refresh layout by ID, and sends
 * clicks on the right-hand text to onViewClicked(), which starts a rescan. unbind clears those
 * fields and the one click listener, and throws if it is called a second time.
 */
package com.ixtabex.roadtrip.activty.view.impl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtabex.roadtrip.R;

public class AddDevicesActivity_ViewBinding implements Unbinder {
  private AddDevicesActivity target;

  private View tvRightClickView;

  @UiThread
  public AddDevicesActivity_ViewBinding(AddDevicesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddDevicesActivity_ViewBinding(final AddDevicesActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The right-hand text needs both a field and a click handler, so one lookup feeds both, and
    // the view is kept so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // No view is passed, since this handler has only one source.
        target.onViewClicked();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDevicesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tvRight = null;
    target.recyclerView = null;
    target.swipeLayout = null;

    tvRightClickView.setOnClickListener(null);
    tvRightClickView = null;
  }
}
