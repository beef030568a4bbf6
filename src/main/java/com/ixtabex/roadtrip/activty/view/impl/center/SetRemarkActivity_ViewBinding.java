/*
 * Binds SetRemarkActivity. title and etRemark are plain lookups. tv_cancel, btn_complete and
 * ibtn_clear are each looked up once, cast into their activity field and given a click listener
 * built with this binding and the activity. The binding keeps its own references to those three
 * views so unbind can detach the listeners after clearing the fields; a second unbind throws.
 */
package com.ixtabex.roadtrip.activty.view.impl.center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.roadtrip.main.ui.view.impl.center.CancelClickListener;
import app.roadtrip.main.ui.view.impl.center.ClearClickListener;
import app.roadtrip.main.ui.view.impl.center.CompleteClickListener;

import com.ixtabex.roadtrip.R;

public class SetRemarkActivity_ViewBinding implements Unbinder {

    public SetRemarkActivity target;
    public View tvCancelView;
    public View btnCompleteView;
    public View ibtnClearView;

    /**
     * Must run on the UI thread. A missing view, or one of another type, throws, and the quoted
     * text names the field in the message.
     */
    @UiThread
    public SetRemarkActivity_ViewBinding(final SetRemarkActivity target, View source) {
        this.target = target;
        target.title = Utils.findRequiredViewAsType(source,
                R.id.title, "field 'title'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method " +
                "'onViewClicked'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'",
                TextView.class);
        tvCancelView = view;
        view.setOnClickListener(new CancelClickListener(this, target));

        view = Utils.findRequiredView(source, R.id.btn_complete, "field 'btnComplete' and method" +
                " 'onViewClicked'");
        // Cast to TextView, so any TextView subclass in the layout, such as a Button, satisfies
        // it.
        target.btnComplete = Utils.castView(view, R.id.btn_complete, "field 'btnComplete'",
                TextView.class);
        btnCompleteView = view;
        view.setOnClickListener(new CompleteClickListener(this, target));

        target.etRemark = Utils.findRequiredViewAsType(source,
                R.id.et_remark, "field 'etRemark'", EditText.class);
        view = Utils.findRequiredView(source, R.id.ibtn_clear, "field 'ibtnClear' and method " +
                "'onViewClicked'");
        target.ibtnClear = Utils.castView(view, R.id.ibtn_clear, "field 'ibtnClear'",
                ImageButton.class);
        ibtnClearView = view;
        view.setOnClickListener(new ClearClickListener(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is read into a local before this.target is cleared, so the rest of unbind can
        // still work on the activity while a repeat call throws.
        SetRemarkActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.tvCancel = null;
        target.btnComplete = null;
        target.etRemark = null;
        target.ibtnClear = null;

        // Listeners are removed before the references go, so the views stop pointing at the
        // binding and the activity.
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
        btnCompleteView.setOnClickListener(null);
        btnCompleteView = null;
        ibtnClearView.setOnClickListener(null);
        ibtnClearView = null;
    }
}
