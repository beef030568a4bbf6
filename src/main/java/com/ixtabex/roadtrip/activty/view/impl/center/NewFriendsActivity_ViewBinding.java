/*
 * Attaches NewFriendsActivity's views: each required view is looked up under source, cast and
 * stored on the activity. tv_right also gets an AddFriendClickListener, matching the activity's
 * only @OnClick. unbind clears the fields and that listener, and throws if it runs twice.
 */
package com.ixtabex.roadtrip.activty.view.impl.center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.roadtrip.main.ui.view.impl.center.AddFriendClickListener;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.customviews.BackButton;

public class NewFriendsActivity_ViewBinding implements Unbinder {

    public NewFriendsActivity target;
    public View tvRightView;

    @UiThread
    public NewFriendsActivity_ViewBinding(final NewFriendsActivity target, View source) {
        this.target = target;
        target.back = Utils.findRequiredViewAsType(source,
                R.id.back, "field 'back'", BackButton.class);
        target.title = Utils.findRequiredViewAsType(source,
                R.id.title, "field 'title'", TextView.class);
        // tv_right is looked up once as a View so it can serve as both the field and the click
        // target. tvRightView keeps it for unbind.
        View view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' " +
                "and method 'onViewClicked'");
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'",
                TextView.class);
        tvRightView = view;
        view.setOnClickListener(new AddFriendClickListener(this, target));
        target.ivRightImg = Utils.findRequiredViewAsType(source,
                R.id.iv_right_img, "field 'ivRightImg'", ImageView.class);
        target.titleBar = Utils.findRequiredViewAsType(source,
                R.id.titleBar, "field 'titleBar'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source,
                R.id.list, "field 'recyclerView'", EasyRecyclerView.class);
        target.messageActivityLayout = Utils.findRequiredViewAsType(source,
                R.id.messageActivityLayout, "field 'messageActivityLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewFriendsActivity target = this.target;
        // this.target is cleared before the fields, so a second call throws instead of running on
        // a cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.title = null;
        target.tvRight = null;
        target.ivRightImg = null;
        target.titleBar = null;
        // After this, NewFriendsActivity.onLoadFinished sees null and leaves the list alone.
        target.recyclerView = null;
        target.messageActivityLayout = null;

        // Removing the listener drops its hold on this binding and the activity.
        tvRightView.setOnClickListener(null);
        tvRightView = null;
    }
}
