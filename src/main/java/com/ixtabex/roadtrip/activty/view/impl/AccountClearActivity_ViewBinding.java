/*
 * Binds AccountClearActivity's views by id when ButterKnife.bind runs. The constructor fills each
 * of the 27 @BindView fields and gives the 10 views named in @OnClick debouncing click listeners,
 * all forwarding to onViewClicked. Those clickable views are also kept in fields of this class, so
 * unbind can detach their listeners. unbind nulls the activity's view fields and removes the
 * listeners, and it can run only once: a second call throws.
 */
package com.ixtabex.roadtrip.activty.view.impl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.customviews.BackButton;
import com.ixtabex.roadtrip.widget.VerificationCodeView;

/**
 * One instance per bind call; it holds the target until unbind so its listeners can reach
 * onViewClicked.
 */
public class AccountClearActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  public AccountClearActivity target;

  /**
   * Each of the View fields keeps one clickable view, so unbind can remove its listener after the
   * target's own field has been nulled.
   */
  public View viewBack;

  public View viewCancelAccountClear;

  public View viewLoginOut;

  public View viewBackMap;

  public View viewBackMapCancel;

  public View viewWarningMsg;

  public View viewWarningMsg2;

  public View viewSendAgain;

  public View viewSendAgainCancel;

  public View viewWarningMsg3;

  /**
   * Must run on the UI thread; source is the view tree the ids are looked up in. findRequiredView
   * throws if an id is missing from the layout, and castView throws if the view is not of the
   * field's type. So a layout change that drops or retypes a bound view fails here, at bind time.
   * The description strings only feed those error messages.
   */
  @UiThread
  public AccountClearActivity_ViewBinding(final AccountClearActivity target, View source) {
    this.target = target;

    View view;
    // Views with a click method are fetched untyped first, so the same instance can be cast,
    // stored and given a listener; views without one go through findRequiredViewAsType directly.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", BackButton.class);
    viewBack = view;
    // DebouncingOnClickListener drops a click that arrives while a previous click from any such
    // listener is still pending, so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view; onViewClicked switches on its id.
        target.onViewClicked(p0);
      }
    });
    // title is written by refreshView and by both flow-switching clicks in onViewClicked.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", LinearLayout.class);
    target.vAccountClear = Utils.findRequiredViewAsType(source, R.id.view_account_clear, "field 'vAccountClear'", LinearLayout.class);
    // The two flow roots; refreshView sets one VISIBLE and the other GONE.
    target.vAcountClearCancel = Utils.findRequiredViewAsType(source, R.id.view_account_clear_cancel, "field 'vAcountClearCancel'", LinearLayout.class);
    target.llAcountClear = Utils.findRequiredViewAsType(source, R.id.ll_account_clear, "field 'llAcountClear'", LinearLayout.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_warning_msg, "field 'tvWarningMsg' and method 'onViewClicked'");
    target.tvWarningMsg = Utils.castView(view, R.id.tv_warning_msg, "field 'tvWarningMsg'", TextView.class);
    viewWarningMsg = view;
    // Same forwarding as for back: each clickable view gets its own listener instance, but all
    // lead to the one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_out, "field 'btnLoginOut' and method 'onViewClicked'");
    target.btnLoginOut = Utils.castView(view, R.id.btn_login_out, "field 'btnLoginOut'", TextView.class);
    viewLoginOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llAcountSend = Utils.findRequiredViewAsType(source, R.id.ll_account_send, "field 'llAcountSend'", LinearLayout.class);
    target.tvAccountSend = Utils.findRequiredViewAsType(source, R.id.tv_account_send, "field 'tvAccountSend'", TextView.class);
    // refreshView attaches a CodeFinishListener to this code view in the apply flow.
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", VerificationCodeView.class);
    view = Utils.findRequiredView(source, R.id.tv_send_again, "field 'tvSendAagin' and method 'onViewClicked'");
    target.tvSendAagin = Utils.castView(view, R.id.tv_send_again, "field 'tvSendAagin'", TextView.class);
    viewSendAgain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Completion panel of the apply flow; both flow resets hide it with GONE.
    target.llAcountClearComp = Utils.findRequiredViewAsType(source, R.id.ll_account_clear_comp, "field 'llAcountClearComp'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_back_map, "field 'btnBackMap' and method 'onViewClicked'");
    target.btnBackMap = Utils.castView(view, R.id.btn_back_map, "field 'btnBackMap'", TextView.class);
    viewBackMap = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_warning_msg2, "field 'tvWarningMsg2' and method 'onViewClicked'");
    target.tvWarningMsg2 = Utils.castView(view, R.id.tv_warning_msg2, "field 'tvWarningMsg2'", TextView.class);
    viewWarningMsg2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llAcountClearCancel = Utils.findRequiredViewAsType(source, R.id.ll_account_clear_cancel, "field 'llAcountClearCancel'", LinearLayout.class);
    // Receives the request time with the red span built in refreshView.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel_account_clear, "field 'btnCancelAccountClear' and method 'onViewClicked'");
    target.btnCancelAccountClear = Utils.castView(view, R.id.btn_cancel_account_clear, "field 'btnCancelAccountClear'", TextView.class);
    viewCancelAccountClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_warning_msg3, "field 'tvWarningMsg3' and method 'onViewClicked'");
    target.tvWarningMsg3 = Utils.castView(view, R.id.tv_warning_msg3, "field 'tvWarningMsg3'", TextView.class);
    viewWarningMsg3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llAcountSendCancel = Utils.findRequiredViewAsType(source, R.id.ll_account_send_cancel, "field 'llAcountSendCancel'", LinearLayout.class);
    target.tvAccountSendCancel = Utils.findRequiredViewAsType(source, R.id.tv_account_send_cancel, "field 'tvAccountSendCancel'", TextView.class);
    // refreshView attaches a CancelCodeFinishListener to this code view in the withdraw flow.
    target.etCodeCancel = Utils.findRequiredViewAsType(source, R.id.et_code_cancel, "field 'etCodeCancel'", VerificationCodeView.class);
    view = Utils.findRequiredView(source, R.id.tv_send_again_cancel, "field 'tvSendAaginCancel' and method 'onViewClicked'");
    target.tvSendAaginCancel = Utils.castView(view, R.id.tv_send_again_cancel, "field 'tvSendAaginCancel'", TextView.class);
    viewSendAgainCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Shown alone by onCancelComplete once a withdrawal succeeds.
    target.llAcountClearCompCancel = Utils.findRequiredViewAsType(source, R.id.ll_account_clear_comp_cancel, "field 'llAcountClearCompCancel'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_back_map_cancel, "field 'btnBackMapCancel' and method 'onViewClicked'");
    target.btnBackMapCancel = Utils.castView(view, R.id.btn_back_map_cancel, "field 'btnBackMapCancel'", TextView.class);
    viewBackMapCancel = view;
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
    AccountClearActivity target = this.target;
    // The target is taken and cleared before anything else, so a repeated call sees null and
    // throws here without touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all 27 fields the constructor set, so the activity no longer references the views.
    target.back = null;
    target.title = null;
    target.tvRight = null;
    target.titleBar = null;
    target.vAccountClear = null;
    target.vAcountClearCancel = null;
    target.llAcountClear = null;
    target.tvAccount = null;
    target.tvWarningMsg = null;
    target.btnLoginOut = null;
    target.llAcountSend = null;
    target.tvAccountSend = null;
    target.etCode = null;
    target.tvSendAagin = null;
    target.llAcountClearComp = null;
    target.btnBackMap = null;
    target.tvWarningMsg2 = null;
    target.llAcountClearCancel = null;
    target.tvTime = null;
    target.btnCancelAccountClear = null;
    target.tvWarningMsg3 = null;
    target.llAcountSendCancel = null;
    target.tvAccountSendCancel = null;
    target.etCodeCancel = null;
    target.tvSendAaginCancel = null;
    target.llAcountClearCompCancel = null;
    target.btnBackMapCancel = null;

    // Listeners are removed through the stored views, because the target's fields are already
    // null. This breaks the link from each view back to the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewWarningMsg.setOnClickListener(null);
    viewWarningMsg = null;
    viewLoginOut.setOnClickListener(null);
    viewLoginOut = null;
    viewSendAgain.setOnClickListener(null);
    viewSendAgain = null;
    viewBackMap.setOnClickListener(null);
    viewBackMap = null;
    viewWarningMsg2.setOnClickListener(null);
    viewWarningMsg2 = null;
    viewCancelAccountClear.setOnClickListener(null);
    viewCancelAccountClear = null;
    viewWarningMsg3.setOnClickListener(null);
    viewWarningMsg3 = null;
    viewSendAgainCancel.setOnClickListener(null);
    viewSendAgainCancel = null;
    viewBackMapCancel.setOnClickListener(null);
    viewBackMapCancel = null;
  }
}
