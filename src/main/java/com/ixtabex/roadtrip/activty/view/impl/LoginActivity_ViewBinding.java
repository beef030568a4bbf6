/*
 * Binds LoginActivity's views when constructed and releases them in unbind. The two input fields
 * are only looked up. The code button, the login button and the agreement text are looked up, cast
 * and given a listener that calls target.onViewClicked. The raw Views of those three are kept so
 * unbind can take their listeners off.
 */
package com.ixtabex.roadtrip.activty.view.impl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtabex.roadtrip.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and its null state is what makes a second unbind throw.
   */
  private LoginActivity target;

  private View btnLoginView;
  private View tvAgreeView;
  private View tvCodeView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches under the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Throws, naming the field in the message, if the id is missing or the view is not an
    // EditText.
    target.edPhone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'edPhone'", EditText.class);
    target.edCode = Utils.findRequiredViewAsType(source, R.id.ed_code, "field 'edCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onViewClicked'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", Button.class);
    tvCodeView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks, so a quick double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The three clickables share onViewClicked, which must tell them apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agree, "field 'tvAgree' and method 'onViewClicked'");
    target.tvAgree = Utils.castView(view, R.id.tv_agree, "field 'tvAgree'", TextView.class);
    tvAgreeView = view;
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
    LoginActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any later use of them fails.
    target.edPhone = null;
    target.edCode = null;
    target.tvCode = null;
    target.btnLogin = null;
    target.tvAgree = null;

    // Listeners are removed through the saved raw Views, because the activity's fields were nulled
    // just above.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvAgreeView.setOnClickListener(null);
    tvAgreeView = null;
    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
  }
}
