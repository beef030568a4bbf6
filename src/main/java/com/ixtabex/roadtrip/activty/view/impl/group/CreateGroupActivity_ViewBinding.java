/*
 * Looks up the create-team screen's views by id, assigns them to the activity's fields and
 * attaches the next button's click listener. unbind clears those fields and the listener.
 */
package com.ixtabex.roadtrip.activty.view.impl.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.main.core.mvp.view.impl.group.NextClickListener;

import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.customviews.BackButton;

public class CreateGroupActivity_ViewBinding implements Unbinder {
  public CreateGroupActivity target;

  /**
   * Kept so that unbind can detach the next button's listener.
   */
  public View viewBtnNext;

  @UiThread
  public CreateGroupActivity_ViewBinding(final CreateGroupActivity target, View source) {
    this.target = target;

    View view;
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", BackButton.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvTeamName = Utils.findRequiredViewAsType(source, R.id.tv_team_name, "field 'tvTeamName'", TextView.class);
    target.etTeamName = Utils.findRequiredViewAsType(source, R.id.et_team_name, "field 'etTeamName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onNext'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    viewBtnNext = view;
    // The listener receives this binding and the activity.
    view.setOnClickListener(new NextClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateGroupActivity target = this.target;
    // A repeat unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.tvRight = null;
    target.tvTeamName = null;
    target.etTeamName = null;
    target.btnNext = null;

    // Removing the listener breaks the view's reference to this binding.
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
  }
}
