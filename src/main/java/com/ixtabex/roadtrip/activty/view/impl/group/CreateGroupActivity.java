/*
 * Screen for naming a new team. The next button starts disabled, and a GroupNameWatcher on the
 * name field is given the gray and blue backgrounds. Tapping next opens ChooseTeammatesActivity in
 * create_group mode, passing the typed name. The activity also exposes itself through a static
 * field for its lifetime.
 */
package com.ixtabex.roadtrip.activty.view.impl.group;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.module.tools.util.StatusBarUtil;
import app.main.core.mvp.presenter.GroupPresenter;
import app.main.core.mvp.view.impl.group.GroupNameWatcher;
import app.main.core.mvp.view.ContactListHelper;
import app.main.core.mvp.view.ContactListView;
import com.ixtabex.roadtrip.tool.im.Contact;

import com.module.mvpframe.view.IViewBase;
import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.base.BaseComActivity;
import com.ixtabex.roadtrip.customviews.BackButton;

import java.util.List;

/**
 * description：创建团队
 */
public class CreateGroupActivity extends BaseComActivity<GroupPresenter>
    implements ContactListView {

  /**
   * Holds the most recently laid-out instance in a static field, so other classes can reach it,
   * until that instance is destroyed.
   */
  public static Activity currentActivity;

  @BindView(R.id.back)
  public BackButton back;
  @BindView(R.id.title)
  public TextView title;
  @BindView(R.id.tv_right)
  public TextView tvRight;
  @BindView(R.id.tv_team_name)
  public TextView tvTeamName;
  @BindView(R.id.et_team_name)
  public EditText etTeamName;
  @BindView(R.id.btn_next)
  public Button btnNext;

  @Override
  public void initView() {
    title.setText("创建团队");

    // 禁用/启用 下一步 按钮
    Drawable trueDrawable = ContextCompat.getDrawable(this, R.drawable.bg_blue_corner);
    // The gray background goes to the watcher together with the blue one. The button starts
    // disabled.
    Drawable fallseDrawable = ContextCompat.getDrawable(this, R.drawable.bg_gray_blue_corner);
    btnNext.setEnabled(false);
    etTeamName.addTextChangedListener(
        new GroupNameWatcher(this, fallseDrawable, trueDrawable));
  }

  @Override
  public void initToolbar() {
    registerSubView((IViewBase) find_view(R.id.back));
  }

  @Override
  public void setContentLayout() {
    setContentView(R.layout.activity_create_team);
    ButterKnife.bind(this);

    // Set right after the layout is bound, so the static field points to the newest instance.
    currentActivity = this;
  }

  @Override
  public void onDestroy() {
    // The field is cleared only if it still refers to this instance. That way, destroying an older
    // instance does not clear a newer one.
    if (currentActivity == this) {
      currentActivity = null;
    }
    super.onDestroy();
  }

  @Override
  public void initPresenter() {
    setPresenter(new GroupPresenter(this, this));
  }

  @Override
  public void initStatusBar() {
    StatusBarUtil.fitTitleBar(this, find_view(R.id.titleBar));
    StatusBarUtil.makeStatusBarTransparent(this);
    StatusBarUtil.setStatusBarColor(this, R.color.white);
    StatusBarUtil.setAndroidNativeLightStatusBar(this, true);
  }

  @OnClick(R.id.btn_next)
  public void onNext() {

    Intent intent = new Intent(this, ChooseTeammatesActivity.class);
    // ChooseTeammatesActivity reads "name" only when action is "create_group".
    intent.putExtra("action", "create_group");
    intent.putExtra("name", etTeamName.getText().toString());
    startActivity(intent);
  }

  @Override
  public void onError() {
    // Error display and contact rendering are both handed off to ContactListHelper.
    ContactListHelper.renderError(this);
  }

  @Override
  public void onContactsLoaded(List<Contact> contacts) {
    ContactListHelper.renderContacts(this, contacts);
  }
}
