/*
 * Binds a NavFragment's views from its inflated layout. These are the readouts for speed, time,
 * mileage, direction, the fench rows, navigation distance and direction, and over-speed, plus
 * their container layouts. The location, start-record and end buttons also get click listeners
 * built from this binding and the fragment, and each of these views is kept in a field. unbind
 * nulls the fragment's fields, then uses the kept views to remove the listeners. Binding needs the
 * inflated layout, and unbind may run only once.
 */
package com.ixtabex.roadtrip.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.core.ui.fragment.NavEndClickListener;
import app.core.ui.fragment.NavLocationClickListener;
import app.core.ui.fragment.NavStartRecordClickListener;

import com.ixtabex.roadtrip.R;

public class NavFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. unbind sets it to null, which is how a repeated unbind is
     * detected.
     */
    public NavFragment target;

    /**
     * Views that got listeners, kept so unbind can detach them after the fragment's own fields are
     * cleared.
     */
    public View locationView;
    public View startRecordView;
    public View endView;

    @UiThread
    public NavFragment_ViewBinding(final NavFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws IllegalStateException if the id is missing or the view is not of the
        // requested class. The quoted text names the field in that message.
        target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tvSpeed'", TextView.class);
        target.llSpeed = Utils.findRequiredViewAsType(source, R.id.ll_speed, "field 'llSpeed'", LinearLayout.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvTotalMile = Utils.findRequiredViewAsType(source, R.id.tv_totalMile, "field 'tvTotalMile'", TextView.class);
        target.tvTotalMileLabel = Utils.findRequiredViewAsType(source, R.id.tv_totalMile_label, "field 'tvTotalMileLabel'", TextView.class);
        // Despite the ll prefix, this id must be a RelativeLayout in the layout or the type check
        // throws. The same holds for llNavBar.
        target.llTotalMile = Utils.findRequiredViewAsType(source, R.id.ll_totalMile, "field 'llTotalMile'", RelativeLayout.class);
        target.tvDirection = Utils.findRequiredViewAsType(source, R.id.tv_direction, "field 'tvDirection'", TextView.class);
        target.tvFenchWay = Utils.findRequiredViewAsType(source, R.id.tv_fench_way, "field 'tvFenchWay'", TextView.class);
        target.llFenchWay = Utils.findRequiredViewAsType(source, R.id.ll_fench_way, "field 'llFenchWay'", LinearLayout.class);
        target.llFinishWay = Utils.findRequiredViewAsType(source, R.id.ll_finish_way, "field 'llFinishWay'", LinearLayout.class);
        target.tvFenchForbid = Utils.findRequiredViewAsType(source, R.id.tv_fench_forbid, "field 'tvFenchForbid'", TextView.class);
        target.llFenchForbid = Utils.findRequiredViewAsType(source, R.id.ll_fench_forbid, "field 'llFenchForbid'", LinearLayout.class);
        // The button is found as a plain view first, so the same object can be cast into the
        // field, kept for unbind and given its listener.
        view = Utils.findRequiredView(source, R.id.btn_location, "field 'btnLocation' and method 'onViewClicked'");
        target.btnLocation = Utils.castView(view, R.id.btn_location, "field 'btnLocation'", Button.class);
        locationView = view;
        // The listener gets both this binding and the fragment, and it holds them until unbind
        // removes it.
        view.setOnClickListener(new NavLocationClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.btn_startRecord, "field 'btnStartRecord' and method 'onViewClicked'");
        target.btnStartRecord = Utils.castView(view, R.id.btn_startRecord, "field 'btnStartRecord'", Button.class);
        startRecordView = view;
        view.setOnClickListener(new NavStartRecordClickListener(this, target));
        target.ivCenter = Utils.findRequiredViewAsType(source, R.id.iv_center, "field 'ivCenter'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_end, "field 'btnEnd' and method 'onViewClicked'");
        target.btnEnd = Utils.castView(view, R.id.btn_end, "field 'btnEnd'", Button.class);
        endView = view;
        view.setOnClickListener(new NavEndClickListener(this, target));
        target.tvNavDss = Utils.findRequiredViewAsType(source, R.id.tv_nav_dss, "field 'tvNavDss'", TextView.class);
        target.llNavDss = Utils.findRequiredViewAsType(source, R.id.ll_nav_dss, "field 'llNavDss'", LinearLayout.class);
        target.tvNavDis = Utils.findRequiredViewAsType(source, R.id.tv_nav_dis, "field 'tvNavDis'", TextView.class);
        target.llNavDis = Utils.findRequiredViewAsType(source, R.id.ll_nav_dis, "field 'llNavDis'", LinearLayout.class);
        target.tvNavDirection = Utils.findRequiredViewAsType(source, R.id.tv_nav_direction, "field 'tvNavDirection'", TextView.class);
        target.llNavAn = Utils.findRequiredViewAsType(source, R.id.ll_nav_an, "field 'llNavAn'", LinearLayout.class);
        target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
        target.llNavBar = Utils.findRequiredViewAsType(source, R.id.ll_nav_bar, "field 'llNavBar'", RelativeLayout.class);
        // These three are bound as CheckBox, so the layout must declare a CheckBox at each of
        // these ids.
        target.ivfenchWay = Utils.findRequiredViewAsType(source, R.id.iv_fench_way, "field 'ivfenchWay'", CheckBox.class);
        target.ivfenchForbid = Utils.findRequiredViewAsType(source, R.id.iv_fench_forbid, "field 'ivfenchForbid'", CheckBox.class);
        target.ivOverSpeed = Utils.findRequiredViewAsType(source, R.id.iv_over_speed, "field 'ivOverSpeed'", CheckBox.class);
        target.tvOverSpeed = Utils.findRequiredViewAsType(source, R.id.tv_over_speed, "field 'tvOverSpeed'", TextView.class);
        target.llOverSpeed = Utils.findRequiredViewAsType(source, R.id.ll_over_speed, "field 'llOverSpeed'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NavFragment target = this.target;
        // Checking and clearing target first makes a second call fail with a clear message before
        // it touches any view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling drops the fragment's references to the view tree it was bound to.
        target.tvSpeed = null;
        target.llSpeed = null;
        target.tvTime = null;
        target.tvTotalMile = null;
        target.tvTotalMileLabel = null;
        target.llTotalMile = null;
        target.tvDirection = null;
        target.tvFenchWay = null;
        target.llFenchWay = null;
        target.llFinishWay = null;
        target.tvFenchForbid = null;
        target.llFenchForbid = null;
        target.btnLocation = null;
        target.btnStartRecord = null;
        target.ivCenter = null;
        target.btnEnd = null;
        target.tvNavDss = null;
        target.llNavDss = null;
        target.tvNavDis = null;
        target.llNavDis = null;
        target.tvNavDirection = null;
        target.llNavAn = null;
        target.rlContent = null;
        target.llNavBar = null;
        target.ivfenchWay = null;
        target.ivfenchForbid = null;
        target.ivOverSpeed = null;
        target.tvOverSpeed = null;
        target.llOverSpeed = null;

        // Listeners are removed through this binding's kept views, because the fragment's button
        // fields are already null here. Each kept field is then cleared too.
        locationView.setOnClickListener(null);
        locationView = null;
        startRecordView.setOnClickListener(null);
        startRecordView = null;
        endView.setOnClickListener(null);
        endView = null;
    }
}
