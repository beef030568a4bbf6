/*
 * Binds the photo view and back button of a ShowImageActivity from a source view by id, and clears
 * them on unbind.
 */
package com.ixtabex.roadtrip.custom_ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtabex.roadtrip.R;

public class ShowImageActivity_ViewBinding implements Unbinder {
    public ShowImageActivity target;

    @UiThread
    public ShowImageActivity_ViewBinding(ShowImageActivity target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing from source or the view is not of the expected
        // type.
        target.photoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'photoView'", ImageView.class);
        target.btBack = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'btBack'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShowImageActivity target = this.target;
        // A second unbind throws, because the first one nulls target before clearing the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.photoView = null;
        target.btBack = null;
    }
}
