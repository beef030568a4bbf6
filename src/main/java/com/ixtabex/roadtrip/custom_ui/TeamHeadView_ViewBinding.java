/*
 * Binds the four image views and the main container of a TeamHeadView from a source view by id,
 * and nulls them on unbind; ButterKnife.bind in TeamHeadView's init resolves to this class.
 */
package com.ixtabex.roadtrip.custom_ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtabex.roadtrip.R;

public class TeamHeadView_ViewBinding implements Unbinder {
    public TeamHeadView target;

    @UiThread
    public TeamHeadView_ViewBinding(TeamHeadView target, View source) {
        this.target = target;

        // Each lookup fails if the id is absent from source or the view is of another type.
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", ImageView.class);
        target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", ImageView.class);
        target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv3'", ImageView.class);
        target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'tv4'", ImageView.class);
        target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TeamHeadView target = this.target;
        // Unbinding twice throws, because the first call clears target before nulling the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv1 = null;
        target.tv2 = null;
        target.tv3 = null;
        target.tv4 = null;
        target.llMain = null;
    }
}
