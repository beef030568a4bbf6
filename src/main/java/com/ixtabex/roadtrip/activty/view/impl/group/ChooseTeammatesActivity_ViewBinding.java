/*
 * Wires the choose-teammates screen's views into the activity's fields and attaches the
 * done-button click handler. It also undoes all of this on unbind. Each view is required by id and
 * cast to the field's type, and tv_right is the only view that gets a listener.
 */
package com.ixtabex.roadtrip.activty.view.impl.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.main.core.mvp.view.impl.group.CompleteClickListener;

import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.customviews.BackButton;

public class ChooseTeammatesActivity_ViewBinding implements Unbinder {
  public ChooseTeammatesActivity target;

  /**
   * The done-button view is kept so that unbind can remove its listener.
   */
  public View viewTvRight;

  @UiThread
  public ChooseTeammatesActivity_ViewBinding(final ChooseTeammatesActivity target, View source) {
    this.target = target;

    View view;
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", BackButton.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onCompleted'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    viewTvRight = view;
    // The click listener receives both this binding and the activity.
    view.setOnClickListener(new CompleteClickListener(this, target));
    target.etSearchEdit = Utils.findRequiredViewAsType(source, R.id.et_search_edit, "field 'etSearchEdit'", EditText.class);
    target.tvSelected = Utils.findRequiredViewAsType(source, R.id.tv_selected, "field 'tvSelected'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseTeammatesActivity target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.tvRight = null;
    target.etSearchEdit = null;
    target.tvSelected = null;
    target.rvList = null;

    // Clearing the listener stops the view from holding a reference back to the binding.
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
  }
}
