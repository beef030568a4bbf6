/*
 * Connects each RescueFragment view field to its layout view by id, and releases those connections
 * again in unbind. Each lookup throws when the id is missing or the view has the wrong type,
 * naming the field in the message. The start-record button's view is kept so that its click
 * listener, a ButtonClickListener built from this binding and the fragment, can be detached on
 * unbind.
 */
package com.ixtabex.roadtrip.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import shared.app.core.listener.ButtonClickListener;

import com.ixtabex.roadtrip.R;

public class RescueFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind fails instead of clearing fields twice.
   */
  public RescueFragment target;

  /**
   * Kept only so unbind can remove the click listener set in the constructor.
   */
  public View startRecordView;

  @UiThread
  public RescueFragment_ViewBinding(final RescueFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent or the cast fails,
    // so a layout change that drops one of these views fails here at bind time.
    target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tvSpeed'", TextView.class);
    target.llSpeed = Utils.findRequiredViewAsType(source, R.id.ll_speed, "field 'llSpeed'", LinearLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTotalMile = Utils.findRequiredViewAsType(source, R.id.tv_totalMile, "field 'tvTotalMile'", TextView.class);
    target.tvTotalMileLabel = Utils.findRequiredViewAsType(source, R.id.tv_totalMile_label, "field 'tvTotalMileLabel'", TextView.class);
    target.llTotalMile = Utils.findRequiredViewAsType(source, R.id.ll_totalMile, "field 'llTotalMile'", RelativeLayout.class);
    target.tvDirection = Utils.findRequiredViewAsType(source, R.id.tv_direction, "field 'tvDirection'", TextView.class);
    target.ivFenchForbid = Utils.findRequiredViewAsType(source, R.id.iv_fench_forbid, "field 'ivFenchForbid'", ImageView.class);
    target.tvFenchForbid = Utils.findRequiredViewAsType(source, R.id.tv_fench_forbid, "field 'tvFenchForbid'", TextView.class);
    target.llFenchForbid = Utils.findRequiredViewAsType(source, R.id.ll_fench_forbid, "field 'llFenchForbid'", LinearLayout.class);
    target.ivFenchWay = Utils.findRequiredViewAsType(source, R.id.iv_fench_way, "field 'ivFenchWay'", ImageView.class);
    target.tvFenchWay = Utils.findRequiredViewAsType(source, R.id.tv_fench_way, "field 'tvFenchWay'", TextView.class);
    target.llFenchWay = Utils.findRequiredViewAsType(source, R.id.ll_fench_way, "field 'llFenchWay'", LinearLayout.class);
    // The button is first found as a plain View and then cast, so the same view instance gets both
    // the field and the click listener.
    View view = Utils.findRequiredView(source, R.id.btn_startRecord, "field 'btnStartRecord' and method 'onViewClicked'");
    target.btnStartRecord = Utils.castView(view, R.id.btn_startRecord, "field 'btnStartRecord'", Button.class);
    startRecordView = view;
    view.setOnClickListener(new ButtonClickListener(this, target));
    target.tvNavDss = Utils.findRequiredViewAsType(source, R.id.tv_nav_dss, "field 'tvNavDss'", TextView.class);
    target.llNavDss = Utils.findRequiredViewAsType(source, R.id.ll_nav_dss, "field 'llNavDss'", LinearLayout.class);
    target.tvNavDis = Utils.findRequiredViewAsType(source, R.id.tv_nav_dis, "field 'tvNavDis'", TextView.class);
    target.llNavDis = Utils.findRequiredViewAsType(source, R.id.ll_nav_dis, "field 'llNavDis'", LinearLayout.class);
    target.tvNavDirection = Utils.findRequiredViewAsType(source, R.id.tv_nav_direction, "field 'tvNavDirection'", TextView.class);
    target.llNavAn = Utils.findRequiredViewAsType(source, R.id.ll_nav_an, "field 'llNavAn'", LinearLayout.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    target.llNavBar = Utils.findRequiredViewAsType(source, R.id.ll_nav_bar, "field 'llNavBar'", RelativeLayout.class);
    target.rlTime = Utils.findRequiredViewAsType(source, R.id.rl_time, "field 'rlTime'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RescueFragment target = this.target;
    // Clearing target before nulling the fields makes any repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field stops the fragment from holding views after its view hierarchy is
    // destroyed.
    target.tvSpeed = null;
    target.llSpeed = null;
    target.tvTime = null;
    target.tvTotalMile = null;
    target.tvTotalMileLabel = null;
    target.llTotalMile = null;
    target.tvDirection = null;
    target.ivFenchForbid = null;
    target.tvFenchForbid = null;
    target.llFenchForbid = null;
    target.ivFenchWay = null;
    target.tvFenchWay = null;
    target.llFenchWay = null;
    target.btnStartRecord = null;
    target.tvNavDss = null;
    target.llNavDss = null;
    target.tvNavDis = null;
    target.llNavDis = null;
    target.tvNavDirection = null;
    target.llNavAn = null;
    target.rlContent = null;
    target.llNavBar = null;
    target.rlTime = null;

    // The listener holds this binding and the fragment, so it is removed before the view reference
    // is dropped.
    startRecordView.setOnClickListener(null);
    startRecordView = null;
  }
}
