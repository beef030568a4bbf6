/*
 * Wires AddCarActivity's view fields to views in its layout by ID, and routes clicks on five of
 * them to the activity's onViewClicked(View). The constructor looks up each ID under one root
 * view, casts it to the field's type and stores it in the activity. Each clickable view is also
 * kept in this object, so unbind can detach its listener after the activity's fields are cleared.
 * unbind may run only once; after it, the activity's view fields are null and the views no longer
 * call back into it.
 */
package com.ixtabex.roadtrip.activty.view.impl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.parkingwang.keyboard.view.InputView;
import com.ixtabex.roadtrip.R;

public class AddCarActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets this to null, which is how a second unbind call is detected.
   */
  private AddCarActivity target;

  /**
   * This and the next four views are held only so unbind can remove their click listeners; by then
   * the activity's own fields have already been nulled.
   */
  private View rlCategoryClickView;

  private View rlOilClickView;

  private View rlBrandClickView;

  private View btnSaveClickView;

  private View inputViewClickView;

  @UiThread
  public AddCarActivity_ViewBinding(AddCarActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's window can be
    // found by ID.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddCarActivity_ViewBinding(final AddCarActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvDu = Utils.findRequiredViewAsType(source, R.id.tv_du, "field 'tvDu'", TextView.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
    // findRequiredView throws when the ID is not under the root, and the quoted text names the
    // field and method in that error. One lookup feeds both the field and the click listener.
    view = Utils.findRequiredView(source, R.id.rl_category, "field 'rlCategory' and method 'onViewClicked'");
    target.rlCategory = Utils.castView(view, R.id.rl_category, "field 'rlCategory'", RelativeLayout.class);
    rlCategoryClickView = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a quick double
    // tap reaches onViewClicked once. The clicked view is passed on so the activity can tell the
    // five sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edCc = Utils.findRequiredViewAsType(source, R.id.ed_cc, "field 'edCc'", EditText.class);
    target.rlCc = Utils.findRequiredViewAsType(source, R.id.rl_cc, "field 'rlCc'", RelativeLayout.class);
    target.tvOil = Utils.findRequiredViewAsType(source, R.id.tv_oil, "field 'tvOil'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_oil, "field 'rlOil' and method 'onViewClicked'");
    target.rlOil = Utils.castView(view, R.id.rl_oil, "field 'rlOil'", RelativeLayout.class);
    rlOilClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tvBrand'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_brand, "field 'rlBrand' and method 'onViewClicked'");
    target.rlBrand = Utils.castView(view, R.id.rl_brand, "field 'rlBrand'", RelativeLayout.class);
    rlBrandClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cbDefault = Utils.findRequiredViewAsType(source, R.id.cb_default, "field 'cbDefault'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    btnSaveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lockTypeButton = Utils.findRequiredViewAsType(source, R.id.lockTypeButton, "field 'lockTypeButton'", Button.class);
    view = Utils.findRequiredView(source, R.id.input_view, "field 'mInputView' and method 'onViewClicked'");
    target.mInputView = Utils.castView(view, R.id.input_view, "field 'mInputView'", InputView.class);
    inputViewClickView = view;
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
    AddCarActivity target = this.target;
    // A second call finds target already null and throws instead of touching freed views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tvDu = null;
    target.tvCategory = null;
    target.rlCategory = null;
    target.edCc = null;
    target.rlCc = null;
    target.tvOil = null;
    target.rlOil = null;
    target.tvBrand = null;
    target.rlBrand = null;
    target.cbDefault = null;
    target.btnSave = null;
    target.lockTypeButton = null;
    target.mInputView = null;

    // Each anonymous listener holds the activity, so removing it from the view drops that link.
    rlCategoryClickView.setOnClickListener(null);
    rlCategoryClickView = null;
    rlOilClickView.setOnClickListener(null);
    rlOilClickView = null;
    rlBrandClickView.setOnClickListener(null);
    rlBrandClickView = null;
    btnSaveClickView.setOnClickListener(null);
    btnSaveClickView = null;
    inputViewClickView.setOnClickListener(null);
    inputViewClickView = null;
  }
}
