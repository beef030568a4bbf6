/*
 * Links `JoinTeamActivity`'s annotated fields to the views inside `source`, a ButterKnife
 * `Unbinder`. The constructor looks up each required id and writes it into the activity's field.
 * For Submit and Join it also keeps the raw view and installs a click listener built from this
 * binding and the activity. `unbind` reverses all of this once: it nulls the fields, detaches both
 * listeners and drops the reference to the activity.
 */
package com.ixtabex.roadtrip.activty.view.impl.group;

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

import app.main.core.mvp.view.impl.group.JoinClickListener;
import app.main.core.mvp.view.impl.group.SubmitClickListener;

import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.customviews.BackButton;

public class JoinTeamActivity_ViewBinding implements Unbinder {
  public JoinTeamActivity target;

  /**
   * Holds the Submit button view so `unbind` can remove its click listener. `view2131230816` does
   * the same for the Join button.
   */
  public View view2131230824;

  public View view2131230816;

  @UiThread
  public JoinTeamActivity_ViewBinding(final JoinTeamActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if `source` lacks the id or the view has a different type. So
    // the layout must contain every listed id before the activity uses these fields.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", BackButton.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivRightImg = Utils.findRequiredViewAsType(source, R.id.iv_right_img, "field 'ivRightImg'", ImageView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", LinearLayout.class);
    target.etSearchEdit = Utils.findRequiredViewAsType(source, R.id.et_search_edit, "field 'etSearchEdit'", EditText.class);
    target.searchCardView = Utils.findRequiredViewAsType(source, R.id.search_card_view, "field 'searchCardView'", LinearLayout.class);
    // Submit is found as a plain `View` first, so the same object can be cast into `btSubmit`,
    // kept in `view2131230824` and given its listener.
    view = Utils.findRequiredView(source, R.id.bt_submit, "field 'btSubmit' and method 'onViewClicked'");
    target.btSubmit = Utils.castView(view, R.id.bt_submit, "field 'btSubmit'", Button.class);
    view2131230824 = view;
    view.setOnClickListener(new SubmitClickListener(this, target));
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvTeamName = Utils.findRequiredViewAsType(source, R.id.tv_team_name, "field 'tvTeamName'", TextView.class);
    target.tvTeamId = Utils.findRequiredViewAsType(source, R.id.tv_team_id, "field 'tvTeamId'", TextView.class);
    target.tvMember = Utils.findRequiredViewAsType(source, R.id.tv_member, "field 'tvMember'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_join, "field 'btJoin' and method 'onViewClicked'");
    target.btJoin = Utils.castView(view, R.id.bt_join, "field 'btJoin'", Button.class);
    view2131230816 = view;
    view.setOnClickListener(new JoinClickListener(this, target));
    target.rlJoin = Utils.findRequiredViewAsType(source, R.id.rl_join, "field 'rlJoin'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JoinTeamActivity target = this.target;
    // Clearing `target` first makes a second `unbind` throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
    target.tvTeamName = null;
    target.tvTeamId = null;
    target.tvMember = null;
    target.btJoin = null;
    target.rlJoin = null;

    // Removing the listeners stops both buttons from referencing this binding and the activity
    // after unbinding.
    view2131230824.setOnClickListener(null);
    view2131230824 = null;
    view2131230816.setOnClickListener(null);
    view2131230816 = null;
  }
}
