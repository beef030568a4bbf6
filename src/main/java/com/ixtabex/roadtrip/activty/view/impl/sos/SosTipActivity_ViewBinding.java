/*
 * Binds SosTipActivity's title, info text, map, two buttons and bottom layout from a root view. It
 * attaches click listeners to the cancel and ok buttons, and each listener receives this binding
 * and the activity. The button views are kept here so unbind can detach their listeners. unbind
 * nulls every bound activity field and may run only once; a second call throws
 * IllegalStateException.
 */
package com.ixtabex.roadtrip.activty.view.impl.sos;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.main.core.mvp.view.impl.sos.CancelClickListener;
import app.main.core.mvp.view.impl.sos.OkClickListener;

import com.amap.api.maps.MapView;
import com.ixtabex.roadtrip.R;

public class SosTipActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; the check in unbind relies on this.
     */
    public SosTipActivity target;
    public View btnCancelView;
    public View btnOkView;

    @UiThread
    public SosTipActivity_ViewBinding(final SosTipActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
        // A missing id makes this required lookup fail, with the quoted field and method names in
        // its message.
        View view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
        target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
        btnCancelView = view;
        view.setOnClickListener(new CancelClickListener(this, target));

        view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
        target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
        btnOkView = view;
        view.setOnClickListener(new OkClickListener(this,target));

        // The bottom layout is bound last and has no listener, so it is not kept for unbind.
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SosTipActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvInfo = null;
        target.mMapView = null;
        target.btnCancel = null;
        target.btnOk = null;
        target.llBottom = null;

        btnCancelView.setOnClickListener(null);
        btnCancelView = null;
        btnOkView.setOnClickListener(null);
        btnOkView = null;
    }
}
