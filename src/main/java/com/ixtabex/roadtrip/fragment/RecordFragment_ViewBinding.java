/*
 * Binds a RecordFragment's views from its layout and attaches click listeners to five buttons:
 * location, po, start record, save and end. Each listener is built from this binding and the
 * fragment, and each of these views is also kept in a field of this class. unbind nulls the
 * fragment's fields first, then removes the listeners through the kept views and clears them. It
 * may run only once.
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

import app.core.ui.fragment.RecordEndClickListener;
import app.core.ui.fragment.RecordLocationClickListener;
import app.core.ui.fragment.RecordPoClickListener;
import app.core.ui.fragment.RecordSaveClickListener;
import app.core.ui.fragment.RecordStartClickListener;

import com.ixtabex.roadtrip.R;

public class RecordFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind, which checks it to reject a second call.
     */
    public RecordFragment target;

    /**
     * Kept so unbind can remove the listener after the fragment's fields are already null.
     */
    public View locationView;
    public View poView;
    public View startRecordView;
    public View saveView;
    public View endView;

    @UiThread
    public RecordFragment_ViewBinding(final RecordFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException if the layout lacks the id, with the field
        // and handler named in the message. castView then throws if the view is not a Button.
        view = Utils.findRequiredView(source, R.id.btn_location, "field 'btnLocation' and method 'onViewClicked'");
        target.btnLocation = Utils.castView(view, R.id.btn_location, "field 'btnLocation'", Button.class);
        locationView = view;
        // The listener holds this binding and the fragment until unbind removes it.
        view.setOnClickListener(new RecordLocationClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.btn_po, "field 'btnPo' and method 'onViewClicked'");
        target.btnPo = Utils.castView(view, R.id.btn_po, "field 'btnPo'", Button.class);
        poView = view;
        view.setOnClickListener(new RecordPoClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.btn_startRecord, "field 'btnStartRecord' and method 'onViewClicked'");
        target.btnStartRecord = Utils.castView(view, R.id.btn_startRecord, "field 'btnStartRecord'", Button.class);
        startRecordView = view;
        view.setOnClickListener(new RecordStartClickListener(this, target));
        // ivCenter gets no listener, so only the field is set.
        target.ivCenter = Utils.findRequiredViewAsType(source, R.id.iv_center, "field 'ivCenter'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
        target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
        saveView = view;
        view.setOnClickListener(new RecordSaveClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.btn_end, "field 'btnEnd' and method 'onViewClicked'");
        target.btnEnd = Utils.castView(view, R.id.btn_end, "field 'btnEnd'", Button.class);
        endView = view;
        view.setOnClickListener(new RecordEndClickListener(this, target));
        target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
        target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tvSpeed'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvTotalMile = Utils.findRequiredViewAsType(source, R.id.tv_totalMile, "field 'tvTotalMile'", TextView.class);
        target.tvTotalMileLabel = Utils.findRequiredViewAsType(source, R.id.tv_totalMile_label, "field 'tvTotalMileLabel'", TextView.class);
        target.tvDirection = Utils.findRequiredViewAsType(source, R.id.tv_direction, "field 'tvDirection'", TextView.class);
        target.tvFenchForbid = Utils.findRequiredViewAsType(source, R.id.tv_fench_forbid, "field 'tvFenchForbid'", TextView.class);
        target.llFenchForbid = Utils.findRequiredViewAsType(source, R.id.ll_fench_forbid, "field 'llFenchForbid'", LinearLayout.class);
        // Bound as CheckBox, so the layout must declare a CheckBox at this id.
        target.ivfenchForbid = Utils.findRequiredViewAsType(source, R.id.iv_fench_forbid, "field 'ivfenchForbid'", CheckBox.class);
        target.tvOverSpeed = Utils.findRequiredViewAsType(source, R.id.tv_over_speed, "field 'tvOverSpeed'", TextView.class);
        target.llOverSpeed = Utils.findRequiredViewAsType(source, R.id.ll_over_speed, "field 'llOverSpeed'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecordFragment target = this.target;
        // Throws on a repeated unbind instead of running the teardown twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnLocation = null;
        target.btnPo = null;
        target.btnStartRecord = null;
        target.ivCenter = null;
        target.btnSave = null;
        target.btnEnd = null;
        target.rlContent = null;
        target.tvSpeed = null;
        target.tvTime = null;
        target.tvTotalMile = null;
        target.tvTotalMileLabel = null;
        target.tvDirection = null;
        target.tvFenchForbid = null;
        target.llFenchForbid = null;
        target.ivfenchForbid = null;
        target.tvOverSpeed = null;
        target.llOverSpeed = null;

        // Each button loses its listener and its kept reference, after which this binding holds no
        // views and no fragment.
        locationView.setOnClickListener(null);
        locationView = null;
        poView.setOnClickListener(null);
        poView = null;
        startRecordView.setOnClickListener(null);
        startRecordView = null;
        saveView.setOnClickListener(null);
        saveView = null;
        endView.setOnClickListener(null);
        endView = null;
    }
}
