/*
 * Wires PersonActivity's annotated fields to views found by id under a root view and installs its
 * click handlers. The head row calls onViewClicked(), and the six rows for real name, blood, sex,
 * ID card, nickname and phone call onViewClicked(View) with the clicked view. Each clickable view
 * is also kept in a field of its own, so that unbind() can later detach its listener and drop
 * every reference to the activity and its views. unbind() may run only once.
 */
package com.ixtabex.roadtrip.activty.view.impl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtabex.roadtrip.R;

public class PersonActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind(). A null value marks the bindings as already
   * released.
   */
  private PersonActivity target;

  /**
   * Only views that get a listener are kept here. Rows without one, such as rl_ID, are only
   * assigned to the activity's fields.
   */
  private View headView;
  private View realNameView;
  private View bloodView;
  private View sexView;
  private View cerNoView;
  private View nickNameView;
  private View phoneView;

  @UiThread
  public PersonActivity_ViewBinding(PersonActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonActivity_ViewBinding(final PersonActivity target, View source) {
    this.target = target;

    // A missing view or a view of the wrong class makes this fail with an exception, and the
    // quoted description names the field in the message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    View view;
    // Clickable rows are found and cast in two steps, because the raw view is needed both for the
    // typed field and for the listener below.
    view = Utils.findRequiredView(source, R.id.rl_head, "field 'rlHead' and method 'onViewClicked'");
    target.rlHead = Utils.castView(view, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    headView = view;
    // DebouncingOnClickListener drops a click that arrives before its reset runs on the main
    // thread, so a quick double tap triggers the handler once. The anonymous class holds the final
    // target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.tvID = Utils.findRequiredViewAsType(source, R.id.tv_ID, "field 'tvID'", TextView.class);
    target.rlID = Utils.findRequiredViewAsType(source, R.id.rl_ID, "field 'rlID'", RelativeLayout.class);
    target.ivNextReal = Utils.findRequiredViewAsType(source, R.id.iv_next_real, "field 'ivNextReal'", ImageView.class);
    target.tvRealName = Utils.findRequiredViewAsType(source, R.id.tv_real_name, "field 'tvRealName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_real_name, "field 'rlRealName' and method 'onViewClicked'");
    target.rlRealName = Utils.castView(view, R.id.rl_real_name, "field 'rlRealName'", RelativeLayout.class);
    realNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view, so that the activity's switch on getId() can tell the rows
        // apart.
        target.onViewClicked(p0);
      }
    });
    target.tvBoold = Utils.findRequiredViewAsType(source, R.id.tv_boold, "field 'tvBoold'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_blood, "field 'rlBlood' and method 'onViewClicked'");
    target.rlBlood = Utils.castView(view, R.id.rl_blood, "field 'rlBlood'", RelativeLayout.class);
    bloodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_sex, "field 'rlSex' and method 'onViewClicked'");
    target.rlSex = Utils.castView(view, R.id.rl_sex, "field 'rlSex'", RelativeLayout.class);
    sexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivCerSex = Utils.findRequiredViewAsType(source, R.id.iv_cer_sex, "field 'ivCerSex'", ImageView.class);
    target.tvCer = Utils.findRequiredViewAsType(source, R.id.tv_cer, "field 'tvCer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_cerNo, "field 'rlCerNo' and method 'onViewClicked'");
    target.rlCerNo = Utils.castView(view, R.id.rl_cerNo, "field 'rlCerNo'", RelativeLayout.class);
    cerNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_nick_name, "field 'rlNickName' and method 'onViewClicked'");
    target.rlNickName = Utils.castView(view, R.id.rl_nick_name, "field 'rlNickName'", RelativeLayout.class);
    nickNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_phone, "field 'rlPhone' and method 'onViewClicked'");
    target.rlPhone = Utils.castView(view, R.id.rl_phone, "field 'rlPhone'", RelativeLayout.class);
    phoneView = view;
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
    PersonActivity target = this.target;
    // A second call reaches this check, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so that even a partial unbind counts as done.
    this.target = null;

    target.title = null;
    target.rlHead = null;
    target.ivHeader = null;
    target.tvID = null;
    target.rlID = null;
    target.ivNextReal = null;
    target.tvRealName = null;
    target.rlRealName = null;
    target.tvBoold = null;
    target.rlBlood = null;
    target.tvSex = null;
    target.rlSex = null;
    target.ivCerSex = null;
    target.tvCer = null;
    target.rlCerNo = null;
    target.tvNickName = null;
    target.rlNickName = null;
    target.tvPhone = null;
    target.rlPhone = null;

    // Each listener holds the activity through its captured target. Removing it stops the views
    // from keeping the activity alive.
    headView.setOnClickListener(null);
    headView = null;
    realNameView.setOnClickListener(null);
    realNameView = null;
    bloodView.setOnClickListener(null);
    bloodView = null;
    sexView.setOnClickListener(null);
    sexView = null;
    cerNoView.setOnClickListener(null);
    cerNoView = null;
    nickNameView.setOnClickListener(null);
    nickNameView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
  }
}
