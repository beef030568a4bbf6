/*
 * Drives a group's settings screen. On each resume, the `topicId` extra triggers the presenter's
 * `loadGroupInfo`. `showGroupInfo` stores `groupInfo` and fills the name, nickname and title.
 * `showMembers` merges batches of members into `members`, rebuilds `memberAccounts`, decides
 * `isOwner`, and appends trailing marker entries that the grid adapter renders. Clicks open a
 * confirm dialog for quitting or an input dialog for renaming. Their `ok` callbacks, keyed by the
 * view id passed to `show`, either call the presenter's `quitTeam` or update the group through
 * `ImManager`. Static accessors expose the adapter, lists, group, owner flag and loading dialog to
 * other classes.
 */
package com.ixtabex.roadtrip.activty.view.impl.group;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.module.tools.network.NetWorkUtil;
import com.module.tools.util.Logger;
import com.module.tools.util.StatusBarUtil;
import com.module.tools.util.ToastUtil;
import app.main.core.mvp.adapter.TeamMemberAdapter;
import app.main.core.mvp.presenter.TeamDetailPresenter;
import app.main.core.mvp.view.TeamDetailView;
import app.main.core.mvp.view.impl.group.TeamDialogListener;
import app.main.core.mvp.view.impl.group.TeamGridItemClickListener;
import app.main.core.mvp.view.impl.group.TeamGridScrollListener;
import com.ixtabex.roadtrip.dialog.TipDialog;
import com.ixtabex.roadtrip.dialog.ConfirmDialog;
import com.ixtabex.roadtrip.dialog.InputDialog;
import com.ixtabex.roadtrip.tool.im.ImManager;

import com.module.mvpframe.view.IViewBase;
import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.base.BaseComActivity;
import com.ixtabex.roadtrip.custom_ui.TeamInfoGridView;
import com.ixtabex.roadtrip.customviews.BackButton;
import com.ixtabex.roadtrip.model.bean.user.UserCache;
import com.ixtabex.roadtrip.tool.im.GroupBean;
import com.ixtabex.roadtrip.tool.im.TeamMember;

import java.util.ArrayList;
import java.util.List;

public class TeamDetailActivity extends BaseComActivity<TeamDetailPresenter> implements TeamDetailView, ConfirmDialog.CommDialogCallback, InputDialog.InputDialogCallback {

    @BindView(R.id.back)
    public BackButton back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.tv_right)
    public TextView tvRight;
    @BindView(R.id.ll_head)
    public LinearLayout llHead;
    @BindView(R.id.ll_team_name)
    public LinearLayout llTeamName;
    @BindView(R.id.tv_team_name)
    public TextView tvTeamName;
    @BindView(R.id.iv_team_name)
    public ImageView ivTeamName;
    @BindView(R.id.ll_nick_in_team)
    public LinearLayout llNickInTeam;
    @BindView(R.id.tv_team_nick)
    public TextView tvTeamNick;
    @BindView(R.id.team_member_grid_view)
    public TeamInfoGridView gridView;
    @BindView(R.id.rl_build_point)
    public RelativeLayout rlBuildPoint;
    @BindView(R.id.btn_quit_team)
    public TextView btnQuitTeam;
    @BindView(R.id.tv_more)
    public TextView tvMore;
    @BindView(R.id.titleBar)
    public LinearLayout titleBar;

    /**
     * Stays null until `showGroupInfo` receives a group. Renaming, quitting and the owner check
     * all test for that.
     */
    public GroupBean groupInfo;
    public TeamMemberAdapter teamMemberAdapter;
    /**
     * Mirrors the accounts of the real entries in `members`, without markers. `showMembers` uses
     * it to skip accounts it already holds.
     */
    public List<String> memberAccounts = new ArrayList<>();
    public List<TeamMember> members = new ArrayList<>(); // 我们的群成员
    public List<String> pendingAccounts = new ArrayList<>();
    public boolean isOwner = false;
    /**
     * Cleared only by `showMembers`, and only when the batch is non-empty. An empty batch leaves
     * it unchanged.
     */
    public boolean isLoadingMembers = false;
    /**
     * Types for the marker entries appended after the real members: `memberItemType` is always
     * added, and `ownerItemType` only when `isOwner` is true.
     */
    public final int memberItemType = 1;
    public final int ownerItemType = 2;
    public TipDialog loadingDialog;
    public ConfirmDialog popupHelper;
    public InputDialog menuDialog;

    /**
     * Return the live fields rather than copies, so changes made through them also change this
     * screen's state.
     */
    public static TeamMemberAdapter getTeamMemberAdapter(TeamDetailActivity activity) {
        return activity.teamMemberAdapter;
    }

    public static List getMembers(TeamDetailActivity activity) {
        return activity.members;
    }

    public static GroupBean getGroupInfo(TeamDetailActivity activity) {
        return activity.groupInfo;
    }

    public static List getMemberAccounts(TeamDetailActivity activity) {
        return activity.memberAccounts;
    }

    public static boolean checkOwner(TeamDetailActivity teamDetailActivity) {
        return teamDetailActivity.isOwner;
    }

    public static TipDialog getLoadingDialogOf(TeamDetailActivity teamDetailActivity) {
        return teamDetailActivity.loadingDialog;
    }

    @Override
    public GroupBean getCurrentGroup() {
        return groupInfo;
    }


    @Override
    public void initBackButton() {
        registerSubView((IViewBase) find_view(R.id.back));
    }

    @OnClick({R.id.btn_quit_team, R.id.ll_nick_in_team, R.id.ll_team_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_quit_team:
                showPopupDialog(R.id.btn_quit_team, "提示", "确定退出该群吗？", "取消", "确定", null);
                break;
            case R.id.ll_nick_in_team:
                break;
            case R.id.ll_team_name:
                // Only an owner, as decided in `showMembers`, may rename the group. Everyone else
                // gets a tip dialog instead.
                if (!isOwner) {
                    showLoadingDialog(1, "只有群主有权修改群名", null);
                    return;
                }

                if (groupInfo == null) {
                    ToastUtil.show("群信息加载失败，不能编辑");
                    return;
                }


                // Prefills the input with the name currently shown. The id `R.id.ll_team_name` is
                // the value `ok` switches on.
                showMenuDialog(R.id.ll_team_name, "团队名称", tvTeamName.getText().toString());
        }
    }

    /**
     * Builds the input dialog once and reuses it. Each call shows it again with new arguments.
     */
    public final void showMenuDialog(int id, String title, String content) {
        if (menuDialog == null) {
            menuDialog = new InputDialog(this);
            menuDialog.setCallback((InputDialog.InputDialogCallback) this);
        }
        menuDialog.show(id, title, content, "", "", null);
    }

    @Override
    public void ok(int id, Object data, String content) {
        switch (id) {
            case R.id.ll_team_name:
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.show("请输入群名");
                } else {
                    if (!NetWorkUtil.isNetworkAvailable(this)) {
                        ToastUtil.show("网络不可用，请检查");
                        return;
                    }
                    // Only the new name is passed, with empty strings for the other arguments.
                    // `groupInfo` is non-null here because the rename dialog opens only after
                    // `onViewClicked` checks it.
                    ImManager.getInstance().updateGroup(groupInfo.topicId, "", content, "");
                }
                break;
            case R.id.ll_nick_in_team:
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.show("请输入昵称");
                }
                break;
        }
    }

    @Override
    public void initView() {
        title = (TextView) find_view(R.id.title);
        title.setText("设置");

        initAdapter();

    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_team_detail);
        ButterKnife.bind(this);
        initPopupHelper();
        initLoadingDialog();
    }

    @Override
    public void showGroupInfo(GroupBean groupInfo) {
        this.groupInfo = groupInfo;
        if (groupInfo != null) {
            tvTeamName.setText(groupInfo.topicName == null ? "" : groupInfo.topicName);
            if (UserCache.userInfo != null) {
                tvTeamNick.setText(UserCache.userInfo.nickName == null ? "" : UserCache.userInfo.nickName);
            }
            title.setText(groupInfo.topicName == null ? "" : groupInfo.topicName);
        }
    }

    @Override
    public void initPresenter() {
        setPresenter(new TeamDetailPresenter(this, this));
    }

    @Override
    public void initStatusBar() {
        StatusBarUtil.fitTitleBar(this, find_view(R.id.titleBar));
        StatusBarUtil.makeStatusBarTransparent(this);
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true);
    }

    /**
     * Gives the adapter a fresh `members` list. `showMembers` afterwards only mutates that
     * instance, which keeps the grid and the list in step. `ColorDrawable(0)` is transparent, so
     * grid taps show no highlight.
     */
    public final void initAdapter() {
        memberAccounts = new ArrayList<>();
        members = new ArrayList<>();
        pendingAccounts = new ArrayList<>();
        teamMemberAdapter = new TeamMemberAdapter(this, members);
        gridView.setSelector(new ColorDrawable(0));
        gridView.setOnScrollListener(new TeamGridScrollListener(this));
        gridView.setAdapter(teamMemberAdapter);
        gridView.setOnItemClickListener(new TeamGridItemClickListener(this));
    }

    public void initPopupHelper() {
        popupHelper = new ConfirmDialog(this);
        popupHelper.setCallback((ConfirmDialog.CommDialogCallback) this);
    }

    public final void initLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new TipDialog(this);
            loadingDialog.setCancelable(false);
            loadingDialog.setCallback(new TeamDialogListener(this));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads group info every time the screen resumes. Without the extra, nothing loads, and
        // `groupInfo` stays null unless set earlier.
        String topicId = getIntent().getStringExtra("topicId");
        Logger.d(" 111=topicId=" + topicId);
        if (topicId != null) {
            getPresenter().loadGroupInfo(topicId);
        }
    }

    @Override
    public void showLoadingDialog(int i, String content, Object o) {
        if (this.loadingDialog != null) {
            loadingDialog.show(i, content, o);
        }
    }

    @Override
    public void showMembers(List<TeamMember> teamMembers, boolean refresh) {
        if (teamMembers == null || teamMembers.isEmpty()) {
            return;
        }
        isLoadingMembers = false;
        // Drop the markers added by the previous call before merging.
        if (!members.isEmpty()) {
            members.remove(members.size() - 1);
            // The previous call added a second marker exactly when it set `isOwner` to true. So
            // `isOwner` still tells how many trailing markers to remove before it is reset below.
            if (isOwner && !members.isEmpty()) {
                members.remove(members.size() - 1);
            }
        }
        isOwner = false;
        if (refresh) {
            members.clear();
            memberAccounts.clear();
        }

        if (members.isEmpty()) {
            members.addAll(teamMembers);
        } else {
            // Skips accounts already present. For example, `members` [A,B] plus batch [B,C]
            // becomes [A,B,C] when `refresh` is false. When `refresh` is true both lists were
            // cleared, so the batch is taken whole.
            for (TeamMember teamMember : teamMembers) {
                if (!memberAccounts.contains(teamMember.account)) {
                    members.add(teamMember);
                }
            }
        }

        memberAccounts.clear();
        pendingAccounts.clear();
        for (TeamMember m : members) {
            if (m == null) {
                continue;
            }
            memberAccounts.add(m.account);
        }
        // Compares the cached user id as text with the group's owner account. Members shown before
        // `groupInfo` loads are therefore treated as belonging to a non-owner.
        if (groupInfo != null && UserCache.userInfo != null && ("" + UserCache.id).equals(groupInfo.ownerAccount)) {
            isOwner = true;
        }

        // Markers go after `memberAccounts` is rebuilt, so they never appear in it. They must stay
        // last, for the next call's removal.
        members.add(new TeamMember(memberItemType));
        if (isOwner) {
            members.add(new TeamMember(ownerItemType));
            ivTeamName.setVisibility(View.VISIBLE);
        }

        teamMemberAdapter.notifyDataSetChanged();
    }

    public void showPopupDialog(int id, String title, String content, String cancel, String confirm, Object data) {
        if (popupHelper == null) {
            popupHelper = new ConfirmDialog(this);
            popupHelper.setCallback((ConfirmDialog.CommDialogCallback) this);
        }
        popupHelper.show(id, title, content, cancel, confirm, data);
    }

    /**
     * Dismissing either dialog takes no action.
     */
    @Override
    public void cancel(int id, Object data) {

    }

    @Override
    public void cancel(int id, Object data, String content) {

    }

    @Override
    public void ok(int id, Object data) {
        // Runs after the quit confirmation. The group must be loaded before the presenter is asked
        // to quit it.
        switch (id) {
            case R.id.btn_quit_team:
                if (groupInfo == null) {
                    ToastUtil.show("群信息加载失败，不可点击退群");
                    return;
                }
                getPresenter().quitTeam(groupInfo);
        }
    }
}
