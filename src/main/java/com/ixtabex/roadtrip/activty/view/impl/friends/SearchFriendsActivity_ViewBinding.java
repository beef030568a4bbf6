/*
 * Connects SearchFriendsActivity's fields to the views in a layout, and wires click listeners to
 * three of those views. The constructor fills each target field, and the Utils lookups fail with
 * the quoted field description when a required view is absent or of the wrong type. The views that
 * get listeners are also kept in this object so unbind can detach the listeners. unbind nulls
 * every bound field on the activity, and calling it a second time throws.
 */
package com.ixtabex.roadtrip.activty.view.impl.friends;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.main.core.mvp.view.impl.listener.AddFriendClickListener;
import app.main.core.mvp.view.impl.listener.SubmitClickListener;
import app.main.core.mvp.view.impl.listener.TopRightClickListener;

import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.customviews.BackButton;

public class SearchFriendsActivity_ViewBinding implements Unbinder {
    public SearchFriendsActivity target;
    /**
     * Kept only so unbind can remove the tv_right listener; cleared there.
     */
    public View tvRightView;
    public View btSubmitView;
    public View btAddView;

    @UiThread
    public SearchFriendsActivity_ViewBinding(final SearchFriendsActivity target, View source) {
        this.target = target;

        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", BackButton.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        // Reused for each of the three clickable views, which need both the typed field and the
        // raw View.
        View view;
        // Clickable views use findRequiredView then castView, so the untyped View can be kept for
        // the listener and for unbind.
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        tvRightView = view;
        // Each listener gets both this binding and the target activity.
        view.setOnClickListener(new TopRightClickListener(this, target));
        target.ivRightImg = Utils.findRequiredViewAsType(source, R.id.iv_right_img, "field 'ivRightImg'", ImageView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", LinearLayout.class);
        target.etSearchEdit = Utils.findRequiredViewAsType(source, R.id.et_search_edit, "field 'etSearchEdit'", EditText.class);
        target.searchCardView = Utils.findRequiredViewAsType(source, R.id.search_card_view, "field 'searchCardView'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.bt_submit, "field 'btSubmit' and method 'onViewClicked'");
        target.btSubmit = Utils.castView(view, R.id.bt_submit, "field 'btSubmit'", Button.class);
        btSubmitView = view;
        view.setOnClickListener(new SubmitClickListener(this, target));
        target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tvUserId'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bt_add, "field 'btAdd' and method 'onViewClicked'");
        target.btAdd = Utils.castView(view, R.id.bt_add, "field 'btAdd'", Button.class);
        btAddView = view;
        view.setOnClickListener(new AddFriendClickListener(this, target));
        target.rlAdd = Utils.findRequiredViewAsType(source, R.id.rl_add, "field 'rlAdd'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchFriendsActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so a later unbind call fails the check above.
        this.target = null;

        target.back = null;
        target.title = null;
        target.tvRight = null;
        target.ivRightImg = null;
        target.titleBar = null;
        target.etSearchEdit = null;
        target.searchCardView = null;
        target.btSubmit = null;
        target.rlSearch = null;
        target.ivIcon = null;
        target.tvName = null;
        target.tvUserId = null;
        target.btAdd = null;
        target.rlAdd = null;

        // Detaching listeners drops their references to this binding and the activity; each view
        // reference is then nulled.
        tvRightView.setOnClickListener(null);
        tvRightView = null;
        btSubmitView.setOnClickListener(null);
        btSubmitView = null;
        btAddView.setOnClickListener(null);
        btAddView = null;
    }
}
