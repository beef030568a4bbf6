/*
 * Binds FindActivity's view fields from the inflated source view and attaches the click listeners
 * for search, close and back, then undoes all of it in unbind. The constructor looks up each id as
 * a required view of the expected type. Each view that gets a click listener is also kept in a
 * field of this binding, so unbind can detach that listener later. unbind can be used once per
 * binding; a second call throws.
 */
package com.ixtabex.roadtrip.activty.view.impl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.core.main.activity.view.listener.BackClickListener;
import app.core.main.activity.view.listener.CloseClickListener;
import app.core.main.activity.view.listener.SearchClickListener;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.custom_ui.RadioGroup;
import com.ixtabex.roadtrip.custom_ui.SQLFlowLayout;
import com.ixtabex.roadtrip.customviews.BackButton;

import org.angmarch.views.NiceSpinner;

public class FindActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, which uses null as the sign that bindings are already gone.
     */
    public FindActivity target;

    /**
     * The clickable views are kept here only so unbind can remove their listeners.
     */
    public View viewFindSearch;
    public View viewClose;
    public View viewBack;

    @UiThread
    public FindActivity_ViewBinding(final FindActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with an error if the id is missing or the view has another type; the
        // quoted field name is used in that error text.
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", BackButton.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.ivRightImg = Utils.findRequiredViewAsType(source, R.id.iv_right_img, "field 'ivRightImg'", ImageView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", LinearLayout.class);
        target.editFind = Utils.findRequiredViewAsType(source, R.id.edit_find, "field 'editFind'", EditText.class);
        // The view is fetched first as a plain View so the same instance can be cast into the
        // field and still be kept for its listener.
        view = Utils.findRequiredView(source, R.id.btn_find_search, "field 'btnFindSearch' and method 'onViewClicked'");
        target.btnFindSearch = Utils.castView(view, R.id.btn_find_search, "field 'btnFindSearch'", TextView.class);
        viewFindSearch = view;
        // The listener gets both this binding and the target activity.
        view.setOnClickListener(new SearchClickListener(this, target));
        target.llFindTitle = Utils.findRequiredViewAsType(source, R.id.ll_find_title, "field 'llFindTitle'", LinearLayout.class);
        target.rbAll = Utils.findRequiredViewAsType(source, R.id.rb_all, "field 'rbAll'", RadioButton.class);
        target.rbFood = Utils.findRequiredViewAsType(source, R.id.rb_food, "field 'rbFood'", RadioButton.class);
        target.rbHotel = Utils.findRequiredViewAsType(source, R.id.rb_hotel, "field 'rbHotel'", RadioButton.class);
        target.rbLife = Utils.findRequiredViewAsType(source, R.id.rb_life, "field 'rbLife'", RadioButton.class);
        target.rbOil = Utils.findRequiredViewAsType(source, R.id.rb_oil, "field 'rbOil'", RadioButton.class);
        target.rbBulid = Utils.findRequiredViewAsType(source, R.id.rb_bulid, "field 'rbBulid'", RadioButton.class);
        target.rgCk = Utils.findRequiredViewAsType(source, R.id.rg_ck, "field 'rgCk'", RadioGroup.class);
        target.tvFindResultTitle = Utils.findRequiredViewAsType(source, R.id.tv_find_result_title, "field 'tvFindResultTitle'", TextView.class);
        target.rlFindMenu = Utils.findRequiredViewAsType(source, R.id.rl_find_menu, "field 'rlFindMenu'", RelativeLayout.class);
        target.idFlowlayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'idFlowlayout'", SQLFlowLayout.class);
        target.tvFindNoData = Utils.findRequiredViewAsType(source, R.id.tv_find_no_data, "field 'tvFindNoData'", TextView.class);
        target.tvSearchText = Utils.findRequiredViewAsType(source, R.id.tv_search_type, "field 'tvSearchText'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_close, "field 'tvClose' and method 'onViewClicked'");
        target.tvClose = Utils.castView(view, R.id.tv_close, "field 'tvClose'", TextView.class);
        viewClose = view;
        view.setOnClickListener(new CloseClickListener(this, target));
        target.spDis = Utils.findRequiredViewAsType(source, R.id.sp_dis, "field 'spDis'", NiceSpinner.class);
        target.xrFindResult = Utils.findRequiredViewAsType(source, R.id.xr_find_result, "field 'xrFindResult'", XRecyclerView.class);
        target.llBody = Utils.findRequiredViewAsType(source, R.id.ll_body, "field 'llBody'", LinearLayout.class);
        target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
        // bb_back has no field on the activity; only its listener is attached, so viewBack is the
        // only reference kept to it.
        view = Utils.findRequiredView(source, R.id.bb_back, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new BackClickListener(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        FindActivity target = this.target;
        // This check makes a second unbind throw instead of nulling fields on an activity it no
        // longer tracks.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields are nulled, so the binding drops its reference
        // first.
        this.target = null;

        // Nulling every bound field removes the activity's references to the layout's views.
        target.back = null;
        target.title = null;
        target.tvRight = null;
        target.ivRightImg = null;
        target.titleBar = null;
        target.editFind = null;
        target.btnFindSearch = null;
        target.llFindTitle = null;
        target.rbAll = null;
        target.rbFood = null;
        target.rbHotel = null;
        target.rbLife = null;
        target.rbOil = null;
        target.rbBulid = null;
        target.rgCk = null;
        target.tvFindResultTitle = null;
        target.rlFindMenu = null;
        target.idFlowlayout = null;
        target.tvFindNoData = null;
        target.tvSearchText = null;
        target.tvClose = null;
        target.spDis = null;
        target.xrFindResult = null;
        target.llBody = null;
        target.llMain = null;

        // Each kept view has its listener removed, so those views no longer hold listeners that
        // reference this binding or the activity.
        viewFindSearch.setOnClickListener(null);
        viewFindSearch = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
