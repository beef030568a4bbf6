/*
 * Binds MyCarsActivity's title, tvRight, recyclerView and swipe fields to views found by id, and
 * sends tvRight clicks to onViewClicked through a debouncing listener. unbind undoes both.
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

public class MyCarsActivity_ViewBinding implements Unbinder {
  private MyCarsActivity target;

  private View view2131231141;

  @UiThread
  public MyCarsActivity_ViewBinding(MyCarsActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run, as it
    // does in doSetContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCarsActivity_ViewBinding(final MyCarsActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw if the id is absent from the layout or the view has another
    // type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    // Kept so that unbind can remove the click listener.
    view2131231141 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCarsActivity target = this.target;
    // A second unbind throws, because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tvRight = null;
    target.recyclerView = null;
    target.swipe = null;

    view2131231141.setOnClickListener(null);
    view2131231141 = null;
  }
}
