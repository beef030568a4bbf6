/*
 * Connects CardNumberActivity's fields to the views of its layout and attaches click listeners to
 * the default and edit texts; unbind undoes both. The constructor needs a source view that holds
 * every bound id, and unbind can run only once.
 */
package com.ixtabex.roadtrip.activty.view.impl.center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import core.app.main.mvp.view.impl.center.CardNumberDefaultClick;
import core.app.main.mvp.view.impl.center.CardNumberEditClick;

import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.customviews.BackButton;

public class CardNumberActivity_ViewBinding implements Unbinder {
  public CardNumberActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the target's
   * fields are cleared.
   */
  public View tvDefaultView;

  public View tvEditView;

  @UiThread
  public CardNumberActivity_ViewBinding(final CardNumberActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so every
    // view bound here is required in the layout.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", BackButton.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvCardNumber1 = Utils.findRequiredViewAsType(source, R.id.tv_card_number1, "field 'tvCardNumber1'", TextView.class);
    target.ivCardNumber2 = Utils.findRequiredViewAsType(source, R.id.iv_card_number2, "field 'ivCardNumber2'", ImageView.class);
    target.tvCardNumber2 = Utils.findRequiredViewAsType(source, R.id.tv_card_number2, "field 'tvCardNumber2'", TextView.class);
    // tv_default is looked up once, and the same view serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.tv_default, "field 'tvDefault' and method 'onViewClicked'");
    target.tvDefault = Utils.castView(view, R.id.tv_default, "field 'tvDefault'", TextView.class);
    tvDefaultView = view;
    view.setOnClickListener(new CardNumberDefaultClick(this, target));
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onViewClicked'");
    target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    tvEditView = view;
    view.setOnClickListener(new CardNumberEditClick(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    CardNumberActivity target = this.target;
    // target becomes null on the first call, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.tvCardNumber1 = null;
    target.ivCardNumber2 = null;
    target.tvCardNumber2 = null;
    target.tvDefault = null;
    target.tvEdit = null;

    tvDefaultView.setOnClickListener(null);
    tvDefaultView = null;
    tvEditView.setOnClickListener(null);
    tvEditView = null;
  }
}
