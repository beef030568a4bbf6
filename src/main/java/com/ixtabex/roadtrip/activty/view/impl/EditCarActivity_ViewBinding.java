/*
 * Connects EditCarActivity's fields to the views in its layout, and sends clicks on the category,
 * oil, brand, delete and right-hand title views to the activity's single onViewClicked handler.
 * The constructor fills every field, so the activity can use them as soon as binding returns. It
 * also keeps each clicked view so that unbind can remove its listener. After unbind the activity's
 * fields are null, and the binding cannot be used again.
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

import com.ixtabex.roadtrip.R;

public class EditCarActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards, which is how a second unbind is
   * detected.
   */
  private EditCarActivity target;

  /**
   * Clickable views kept only so unbind can detach their listeners; these five are the only views
   * given a click listener here.
   */
  private View rlCategoryClickView;
  private View rlOilClickView;
  private View rlBrandClickView;
  private View btnDelClickView;
  private View tvRightClickView;

  @UiThread
  public EditCarActivity_ViewBinding(EditCarActivity target) {
    // With no explicit root, views are searched under the window's decor view, so the layout must
    // already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditCarActivity_ViewBinding(final EditCarActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up once, then cast into the field, remembered,
    // and given its listener.
    View view;
    // ButterKnife's required lookups throw with the quoted description when the id is missing or
    // the view has the wrong type, so a layout change shows up at bind time rather than later.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvDu = Utils.findRequiredViewAsType(source, R.id.tv_du, "field 'tvDu'", TextView.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_category, "field 'rlCategory' and method 'onViewClicked'");
    target.rlCategory = Utils.castView(view, R.id.rl_category, "field 'rlCategory'", RelativeLayout.class);
    rlCategoryClickView = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier click is still
    // pending, so a double tap produces one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The displacement field and its row are bound for reading and display only; neither gets a
    // click listener.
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
    // The default checkbox is bound as a field only, so toggling it produces no callback here.
    target.cbDefault = Utils.findRequiredViewAsType(source, R.id.cb_default, "field 'cbDefault'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_del, "field 'btnDel' and method 'onViewClicked'");
    target.btnDel = Utils.castView(view, R.id.btn_del, "field 'btnDel'", Button.class);
    btnDelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The right-hand title view also reports its clicks to onViewClicked, so the activity tells it
    // apart from the other views by its id.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCarno = Utils.findRequiredViewAsType(source, R.id.tv_carno, "field 'tvCarno'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditCarActivity target = this.target;
    // A second unbind fails, because this.target is cleared just below.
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
    target.btnDel = null;
    target.tvRight = null;
    target.tvCarno = null;

    // Detaching the listeners lets the views release the anonymous listeners, which hold the
    // activity.
    rlCategoryClickView.setOnClickListener(null);
    rlCategoryClickView = null;
    rlOilClickView.setOnClickListener(null);
    rlOilClickView = null;
    rlBrandClickView.setOnClickListener(null);
    rlBrandClickView = null;
    btnDelClickView.setOnClickListener(null);
    btnDelClickView = null;
    tvRightClickView.setOnClickListener(null);
    tvRightClickView = null;
  }
}
