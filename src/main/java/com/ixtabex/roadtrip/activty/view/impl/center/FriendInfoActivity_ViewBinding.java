/*
 * Connects FriendInfoActivity to its layout. The constructor looks up each required view under
 * source, casts it to the field's type and stores it on the activity. It also attaches click
 * listeners to the four views the activity handles in onViewClicked. The binding keeps its own
 * references to those four views so unbind can detach the listeners, since only btnUnfriend also
 * has an activity field. unbind reverses the constructor and may run only once.
 */
package com.ixtabex.roadtrip.activty.view.impl.center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.roadtrip.main.ui.view.impl.center.CardNumberClickListener;
import app.roadtrip.main.ui.view.impl.center.RemarkClickListener;
import app.roadtrip.main.ui.view.impl.center.SendMessageClickListener;
import app.roadtrip.main.ui.view.impl.center.UnfriendClickListener;

import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.customviews.BackButton;

public class FriendInfoActivity_ViewBinding implements Unbinder {

    public FriendInfoActivity target;
    public View btnUnfriendView;
    public View llRemarkNameView;
    public View llCardNumberView;
    public View clSendMessageView;

    /**
     * Must run on the UI thread. Each lookup throws if the id is missing under source or has the
     * wrong type, and the quoted text names the field or method in that error.
     */
    @UiThread
    public FriendInfoActivity_ViewBinding(final FriendInfoActivity target, View source) {
        this.target = target;
        target.back = Utils.findRequiredViewAsType(source,
                R.id.back, "field 'back'", BackButton.class);
        target.title = Utils.findRequiredViewAsType(source,
                R.id.title, "field 'title'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source,
                R.id.tv_right, "field 'tvRight'", TextView.class);
        target.ivRightImg = Utils.findRequiredViewAsType(source,
                R.id.iv_right_img, "field 'ivRightImg'", ImageView.class);
        target.titleBar = Utils.findRequiredViewAsType(source,
                R.id.titleBar, "field 'titleBar'", LinearLayout.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source,
                R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source,
                R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvId = Utils.findRequiredViewAsType(source,
                R.id.tv_id, "field 'tvId'", TextView.class);
        target.tvRemarkName = Utils.findRequiredViewAsType(source,
                R.id.tv_remark_name, "field 'tvRemarkName'", TextView.class);
        target.tvCardNumber = Utils.findRequiredViewAsType(source,
                R.id.tv_card_number, "field 'tvCardNumber'", TextView.class);
        // btn_unfriend is both a field and a click target, so it is found once as a plain View,
        // then cast for the field and kept for the listener.
        View view = Utils.findRequiredView(source, R.id.btn_unfriend, "field 'btnUnfriend' " +
                "and method 'onViewClicked'");
        target.btnUnfriend = Utils.castView(view, R.id.btn_unfriend, "field 'btnUnfriend'",
                Button.class);
        btnUnfriendView = view;
        // Each listener is given both this binding and the target activity.
        view.setOnClickListener(new UnfriendClickListener(this, target));

        // The next three views are click targets only. The activity has no field for them, so this
        // class holds the only reference.
        view = Utils.findRequiredView(source, R.id.ll_remark_name, "method 'onViewClicked'");
        llRemarkNameView = view;
        view.setOnClickListener(new RemarkClickListener(this, target));

        view = Utils.findRequiredView(source, R.id.ll_card_number, "method 'onViewClicked'");
        llCardNumberView = view;
        view.setOnClickListener(new CardNumberClickListener(this, target));

        view = Utils.findRequiredView(source, R.id.cl_send_message, "method 'onViewClicked'");
        clSendMessageView = view;
        view.setOnClickListener(new SendMessageClickListener(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        FriendInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.title = null;
        target.tvRight = null;
        target.ivRightImg = null;
        target.titleBar = null;
        target.ivAvatar = null;
        target.tvName = null;
        target.tvId = null;
        target.tvRemarkName = null;
        target.tvCardNumber = null;
        target.btnUnfriend = null;

        // Listeners are detached before the references are dropped, so the views no longer point
        // at the binding or the activity.
        btnUnfriendView.setOnClickListener(null);
        btnUnfriendView = null;
        llRemarkNameView.setOnClickListener(null);
        llRemarkNameView = null;
        llCardNumberView.setOnClickListener(null);
        llCardNumberView = null;
        clSendMessageView.setOnClickListener(null);
        clSendMessageView = null;
    }
}
