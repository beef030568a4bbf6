/*
 * Connects ContantsActivity's fields to its layout and attaches click listeners to the right title
 * text, the new-friends row and the create-group row. unbind clears those fields and detaches the
 * listeners, and it can run only once.
 */
package com.ixtabex.roadtrip.activty.view.impl.center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import core.app.main.mvp.view.impl.center.ContantsRightClick;
import core.app.main.mvp.view.impl.center.ContantsNewFriendsClick;
import core.app.main.mvp.view.impl.center.ContantsCreateGroupClick;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.custom_ui.SearchEditText;
import com.ixtabex.roadtrip.customviews.contants.WaveSideBarView;

public class ContantsActivity_ViewBinding implements Unbinder {
  public ContantsActivity target;

  /**
   * Clickable views are held here so that unbind can detach their listeners.
   */
  public View tvRightView;

  public View newFriendsView;

  public View createGroupView;

  @UiThread
  public ContantsActivity_ViewBinding(final ContantsActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws when its id is absent, so the layout must hold every view
    // bound here.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.mWaveSideBarView = Utils.findRequiredViewAsType(source, R.id.main_side_bar, "field 'mWaveSideBarView'", WaveSideBarView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new ContantsRightClick(this, target));
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", EasyRecyclerView.class);
    target.etSearchEdit = Utils.findRequiredViewAsType(source, R.id.et_search_edit, "field 'etSearchEdit'", SearchEditText.class);
    // ll_new_friends and ll_create_ream have no field on the activity; the binding keeps these
    // views only for their listeners.
    view = Utils.findRequiredView(source, R.id.ll_new_friends, "method 'onViewClicked'");
    newFriendsView = view;
    view.setOnClickListener(new ContantsNewFriendsClick(this, target));
    view = Utils.findRequiredView(source, R.id.ll_create_ream, "method 'onViewClicked'");
    createGroupView = view;
    view.setOnClickListener(new ContantsCreateGroupClick(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    ContantsActivity target = this.target;
    // A second unbind throws, because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.mWaveSideBarView = null;
    target.tvRight = null;
    target.recyclerView = null;
    target.etSearchEdit = null;

    // Listeners are removed after the fields are nulled, using the views the binding kept for
    // itself.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    newFriendsView.setOnClickListener(null);
    newFriendsView = null;
    createGroupView.setOnClickListener(null);
    createGroupView = null;
  }
}
