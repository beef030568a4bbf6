/*
 * Runs the join-a-team screen: a search panel takes a numeric value, the Submit click sends it to
 * the presenter's `searchTeam`, and `showTeamInfo` swaps to a result panel showing the team's
 * name, id and member count. The Join click then sends the stored `teamId` and `userId` to the
 * presenter's `joinTeam`. The fields `teamId`, `teamName` and `userId` carry state between these
 * steps. `initLayout` must run before `initView` and `showTeamInfo`, since the bound views stay
 * null until `ButterKnife.bind`. `initView` creates `loadingDialog` before any dialog is shown.
 */
package com.ixtabex.roadtrip.activty.view.impl.group;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.module.tools.util.StatusBarUtil;
import com.module.tools.util.ToastUtil;
import app.main.core.mvp.presenter.JoinTeamPresenter;
import app.main.core.mvp.view.impl.group.JoinTeamDialogListener;
import app.main.core.mvp.view.JoinTeamView;
import com.ixtabex.roadtrip.dialog.TipDialog;

import com.module.mvpframe.view.IViewBase;
import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.base.BaseComActivity;
import com.ixtabex.roadtrip.customviews.BackButton;
import com.ixtabex.roadtrip.model.bean.im.GroupInfoResponse;
import com.ixtabex.roadtrip.model.bean.user.UserInfo;

public class JoinTeamActivity extends BaseComActivity<JoinTeamPresenter> implements JoinTeamView {

    @BindView(R.id.back)
    public BackButton back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.tv_right)
    public TextView tvRight;
    @BindView(R.id.iv_right_img)
    public ImageView ivRightImg;
    @BindView(R.id.titleBar)
    public LinearLayout titleBar;
    @BindView(R.id.et_search_edit)
    public EditText etSearchEdit;
    @BindView(R.id.search_card_view)
    public LinearLayout searchCardView;
    @BindView(R.id.bt_submit)
    public Button btSubmit;
    @BindView(R.id.rl_search)
    public RelativeLayout rlSearch;
    @BindView(R.id.iv_icon)
    public ImageView ivIcon;
    @BindView(R.id.tv_team_name)
    public TextView tvTeamName;
    @BindView(R.id.tv_team_id)
    public TextView tvTeamId;
    @BindView(R.id.tv_member)
    public TextView tvMember;
    @BindView(R.id.bt_join)
    public Button btJoin;
    @BindView(R.id.rl_join)
    public RelativeLayout rlJoin;

    /**
     * Holds the typed search value after Submit. `showTeamInfo` then replaces it with the id from
     * the response, which is what Join sends. It becomes "" when the response has no `topicId`.
     */
    public String teamId = "";
    /**
     * Stays "" until `onUserInfoLoaded` runs, so a Join click before then sends an empty user id.
     */
    public String userId = "";
    public String teamName = "";
    public TipDialog loadingDialog;

    @Override
    public void initBackButton() {
        // The back view must implement `IViewBase`, otherwise this cast throws a
        // `ClassCastException`.
        registerSubView((IViewBase) find_view(R.id.back));
    }

    @Override
    public void onUserInfoLoaded(UserInfo userInfo) {
        userId = String.valueOf(userInfo.id);
    }

    @Override
    public void showToast(String toast) {
        ToastUtil.show(toast);
    }

    @Override
    public void initView() {
        title.setText("加入团队");
        initLoadingDialog();
        etSearchEdit.setHint(R.string.hint_search_team_id_or_creater_phone);
        etSearchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        etSearchEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Starts with an empty search field, so the user types the value to search for.
        etSearchEdit.setText("");
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_join_team);
        ButterKnife.bind(this);
    }

    @Override
    public void initPresenter() {
        setPresenter(new JoinTeamPresenter(this, this));
    }

    @Override
    public void initStatusBar() {
        StatusBarUtil.fitTitleBar(this, find_view(R.id.titleBar));
        StatusBarUtil.makeStatusBarTransparent(this);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true);
    }

    @Override
    public void showHint(String msg) {
        ToastUtil.show(msg);
    }

    /**
     * Creates the dialog only once, even if it is called again. The dialog is not cancelable, so
     * it closes only through its own buttons and listener.
     */
    public final void initLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new TipDialog(this);
            loadingDialog.setCancelable(false);
            loadingDialog.setCallback(new JoinTeamDialogListener(this));
        }
    }

    @OnClick({R.id.bt_join, R.id.bt_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_join:
                // Sends whatever `teamId` holds at that moment. The join panel only becomes
                // visible after `showTeamInfo`, which normally sets it to the resolved id.
                getPresenter().joinTeam(teamId, userId);
                break;
            case R.id.bt_submit:
                // Reads the raw text. The input type limits it to digits, but it is not trimmed.
                // An empty value shows the hint as a toast and makes no request.
                teamId = etSearchEdit.getText().toString();
                if (TextUtils.isEmpty(teamId)) {
                    ToastUtil.show(getString(R.string.hint_search_team_id_or_creater_phone));
                    break;
                }
                getPresenter().searchTeam(teamId);
                break;
        }
    }

    public static TipDialog getLoadingDialog(JoinTeamActivity activity) {
        return activity.loadingDialog;
    }

    @Override
    public void showTeamInfo(GroupInfoResponse data) {
        // The panels switch only after the null check, so a response without data leaves the
        // search panel in place.
        if (data.getData() == null) {
            return;
        }

        rlSearch.setVisibility(View.GONE);
        rlJoin.setVisibility(View.VISIBLE);

        if (data.getData().getTopicInfo() != null) {
            teamName = TextUtils.isEmpty(data.getData().getTopicInfo().topicName) ? "" : data.getData().getTopicInfo().topicName;
            tvTeamName.setText(teamName);
            // If the response has topic info, the searched value is overwritten here. For example,
            // typing a value that matches a team makes the later join use that team's `topicId`.
            teamId = !TextUtils.isEmpty(data.getData().getTopicInfo().topicId) ? data.getData().getTopicInfo().topicId : "";
            tvTeamId.setText(teamId);
        }

        // Prefixes the count with a full-width colon. Three members give "：3"; a null or empty
        // list gives "：0".
        tvMember.setText(data.getData().getMembers() != null && data.getData().getMembers().size() > 0 ? "：" + data.getData().getMembers().size() : "：0");
    }

    @Override
    public void showAlreadyAppliedDialog() {
        // Depends on `initView` having created `loadingDialog`, and on `teamName` from the last
        // `showTeamInfo`. If no team info arrived, the name in the message is empty.
        loadingDialog.show(1, String.format("已申请加入“%s”，请等\n待审核通过！", teamName), "知道了", "");
    }
}
