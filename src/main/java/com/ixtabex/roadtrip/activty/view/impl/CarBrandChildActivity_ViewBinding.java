/*
 * Binds CarBrandChildActivity's title and recyclerView fields to views by id, and clears them
 * again on unbind. The one-argument constructor searches the window's decor view, so the content
 * view must already be set. findRequiredViewAsType fails if a view is missing or has the wrong
 * type.
 */
package com.ixtabex.roadtrip.activty.view.impl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtabex.roadtrip.R;

public class CarBrandChildActivity_ViewBinding implements Unbinder {
  private CarBrandChildActivity target;

  @UiThread
  public CarBrandChildActivity_ViewBinding(CarBrandChildActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarBrandChildActivity_ViewBinding(CarBrandChildActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarBrandChildActivity target = this.target;
    // unbind may run only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.recyclerView = null;
  }
}
