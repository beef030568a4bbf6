/*
 * Binds MyDevicesActivity's title, tvRight and recyclerView to views found by id. It sends tvRight
 * clicks to onViewClicked through a debouncing listener that ignores quick repeat clicks, and
 * unbind clears the fields and the listener.
 */
package com.ixtabex.roadtrip.activty.view.impl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtabex.roadtrip.R;

public class MyDevicesActivity_ViewBinding implements Unbinder {
  private MyDevicesActivity target;

  private View tvRightView;

  @UiThread
  public MyDevicesActivity_ViewBinding(MyDevicesActivity target) {
    // Looks views up under the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyDevicesActivity_ViewBinding(final MyDevicesActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    // Held so that unbind can detach the click listener.
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDevicesActivity target = this.target;
    // Unbinding twice throws, because target is set to null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tvRight = null;
    target.recyclerView = null;

    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
