/*
 * Binds the settings screen's views onto SettingActivity's fields and routes clicks on its rows
 * and on the logout button to the activity's onViewClicked methods. The constructor looks up each
 * view under a root view. It keeps each clickable view in its own field, because two rows
 * (rl_cars, rl_devices) get a listener but have no activity field. unbind must follow the
 * constructor and run only once: it clears the activity's fields, then detaches every listener the
 * constructor set. A second unbind throws.
 */
package com.ixtabex.roadtrip.activty.view.impl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtabex.roadtrip.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is non-null from the constructor until unbind, which sets it to
   * null to mark the bindings as cleared.
   */
  private SettingActivity target;

  /**
   * Each clickable view is kept here so unbind can remove its listener; for rl_cars and rl_devices
   * these are the only references to the views.
   */
  private View btnLoginOutView;
  private View rlAboutView;
  private View rlBuildPointView;
  private View rlCarsView;
  private View rlCleanMapView;
  private View rlCleanMsgView;
  private View rlDevicesView;
  private View rlFeedBackView;
  private View rlFileView;
  private View rlMapView;
  private View rlNameView;
  private View rlSecretView;

  /**
   * Passes the window's decor view as the root, so the whole window is searched; this works only
   * after the activity has set its content view.
   */
  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * If any id below is missing under source, or its view has a different type, the ButterKnife
   * lookup throws, so the layout must contain all these ids.
   */
  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // One findRequiredView lookup supplies both the activity field, through castView, and the
    // click target; the description string only feeds the error message.
    view = Utils.findRequiredView(source, R.id.rl_name, "field 'rlName' and method 'onViewClicked'");
    target.rlName = Utils.castView(view, R.id.rl_name, "field 'rlName'", RelativeLayout.class);
    rlNameView = view;
    // DebouncingOnClickListener ignores a click on any debounced view until its re-enable post has
    // run on the main thread, so a double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMapCrash = Utils.findRequiredViewAsType(source, R.id.tv_map_crash, "field 'tvMapCrash'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_map, "field 'rlMap' and method 'onViewClicked'");
    target.rlMap = Utils.castView(view, R.id.rl_map, "field 'rlMap'", RelativeLayout.class);
    rlMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_clean_map, "field 'rlCleanMap' and method 'onViewClicked'");
    target.rlCleanMap = Utils.castView(view, R.id.rl_clean_map, "field 'rlCleanMap'", RelativeLayout.class);
    rlCleanMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_clean_msg, "field 'rlCleanMsg' and method 'onViewClicked'");
    target.rlCleanMsg = Utils.castView(view, R.id.rl_clean_msg, "field 'rlCleanMsg'", RelativeLayout.class);
    rlCleanMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_file, "field 'rlFile' and method 'onViewClicked'");
    target.rlFile = Utils.castView(view, R.id.rl_file, "field 'rlFile'", RelativeLayout.class);
    rlFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_build_point, "field 'rlBuildPoint' and method 'onViewClicked'");
    target.rlBuildPoint = Utils.castView(view, R.id.rl_build_point, "field 'rlBuildPoint'", RelativeLayout.class);
    rlBuildPointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCarNum = Utils.findRequiredViewAsType(source, R.id.tv_car_num, "field 'tvCarNum'", TextView.class);
    target.tvDeviceNum = Utils.findRequiredViewAsType(source, R.id.tv_device_num, "field 'tvDeviceNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_about, "field 'rlAbout' and method 'onViewClicked'");
    target.rlAbout = Utils.castView(view, R.id.rl_about, "field 'rlAbout'", RelativeLayout.class);
    rlAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_feed_back, "field 'rlFeedBack' and method 'onViewClicked'");
    target.rlFeedBack = Utils.castView(view, R.id.rl_feed_back, "field 'rlFeedBack'", RelativeLayout.class);
    rlFeedBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_secret, "field 'rlSecret' and method 'onViewClicked'");
    target.rlSecret = Utils.castView(view, R.id.rl_secret, "field 'rlSecret'", RelativeLayout.class);
    rlSecretView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_out, "field 'btnLoginOut' and method 'onViewClicked'");
    target.btnLoginOut = Utils.castView(view, R.id.btn_login_out, "field 'btnLoginOut'", Button.class);
    btnLoginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the rows, the logout button calls the no-argument onViewClicked overload, so the
        // clicked view is not passed on.
        target.onViewClicked();
      }
    });
    // This row has no activity field and only its click is bound, so rlCarsView is its only
    // reference here.
    view = Utils.findRequiredView(source, R.id.rl_cars, "method 'onViewClicked'");
    rlCarsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_devices, "method 'onViewClicked'");
    rlDevicesView = view;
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
    SettingActivity target = this.target;
    // target is read and cleared before anything else, so a second unbind fails at this line
    // before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields so they cannot be used after unbinding.
    target.ivHeader = null;
    target.tvLabel = null;
    target.tvName = null;
    target.rlName = null;
    target.tvMapCrash = null;
    target.rlMap = null;
    target.rlCleanMap = null;
    target.rlCleanMsg = null;
    target.rlFile = null;
    target.rlBuildPoint = null;
    target.tvCarNum = null;
    target.tvDeviceNum = null;
    target.rlAbout = null;
    target.tvVersion = null;
    target.rlFeedBack = null;
    target.rlSecret = null;
    target.btnLoginOut = null;

    // Removing each listener drops the anonymous class that captures the activity, so the views no
    // longer reach it; each View field is then nulled in turn.
    btnLoginOutView.setOnClickListener(null);
    btnLoginOutView = null;
    rlAboutView.setOnClickListener(null);
    rlAboutView = null;
    rlBuildPointView.setOnClickListener(null);
    rlBuildPointView = null;
    rlCarsView.setOnClickListener(null);
    rlCarsView = null;
    rlCleanMapView.setOnClickListener(null);
    rlCleanMapView = null;
    rlCleanMsgView.setOnClickListener(null);
    rlCleanMsgView = null;
    rlDevicesView.setOnClickListener(null);
    rlDevicesView = null;
    rlFeedBackView.setOnClickListener(null);
    rlFeedBackView = null;
    rlFileView.setOnClickListener(null);
    rlFileView = null;
    rlMapView.setOnClickListener(null);
    rlMapView = null;
    rlNameView.setOnClickListener(null);
    rlNameView = null;
    rlSecretView.setOnClickListener(null);
    rlSecretView = null;
  }
}
