/*
 * Connects DeletePointActivity's title, list, count and delete-button fields to views by id, and
 * routes delete-button clicks to onViewClicked. unbind nulls those fields and removes the click
 * listener, and it may run only once. Both constructors need the content view already set, because
 * each required lookup fails on a missing view or a wrong type.
 */
package com.ixtabex.roadtrip.activty.view.impl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtabex.roadtrip.R;

public class DeletePointActivity_ViewBinding implements Unbinder {
  private DeletePointActivity target;

  private View btnDelView;

  @UiThread
  public DeletePointActivity_ViewBinding(DeletePointActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeletePointActivity_ViewBinding(final DeletePointActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    // The button is found once, cast to Button for the btnDel field, and also kept in btnDelView
    // so that unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.btn_del, "field 'btnDel' and method 'onViewClicked'");
    target.btnDel = Utils.castView(view, R.id.btn_del, "field 'btnDel'", Button.class);
    btnDelView = view;
    // DebouncingOnClickListener ignores further clicks that arrive in quick succession, so a
    // double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeletePointActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.recyclerView = null;
    target.tvNum = null;
    target.btnDel = null;

    // Removes the listener so the button no longer keeps the activity reachable after unbind.
    btnDelView.setOnClickListener(null);
    btnDelView = null;
  }
}
