/*
 * Shows the members of one group in a vertical `RecyclerView`. `initView` reads the `groupId`
 * extra and builds the adapter over the `members` list. `initPresenter` asks the presenter to load
 * teammates for `groupId`, and `showTeammates` refills that same list and refreshes the adapter.
 * `groupId` is sent as "" if `initView` has not set it before `initPresenter` runs.
 */
package com.ixtabex.roadtrip.activty.view.impl.group;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.module.tools.util.StatusBarUtil;
import app.main.core.mvp.presenter.MyTeammatesPresenter;
import app.main.core.mvp.view.MyTeammatesView;

import com.module.mvpframe.view.IViewBase;
import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.RecyleViewItemDivider.TLeaveItemDivider;
import com.ixtabex.roadtrip.activty.adapter.TeammatesAdapter;
import com.ixtabex.roadtrip.base.BaseComActivity;
import com.ixtabex.roadtrip.customviews.BackButton;
import com.ixtabex.roadtrip.tool.im.TeamMember;

import java.util.ArrayList;
import java.util.List;

public class MyTeammatesActivity extends BaseComActivity<MyTeammatesPresenter> implements MyTeammatesView {

    @BindView(R.id.back)
    public BackButton back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.tv_right)
    public TextView tvRight;
    @BindView(R.id.list)
    public RecyclerView rvList;
    public TeammatesAdapter adapter;
    /**
     * The adapter is constructed with this exact list instance. It must be changed in place, never
     * reassigned, or the adapter keeps showing the old list.
     */
    public List<TeamMember> members = new ArrayList<>();
    public String groupId = "";
    public View emptyView;

    @Override
    public void initBackButton() {
        registerSubView((IViewBase) find_view(R.id.back));
    }

    @Override
    public void showTeammates(List<TeamMember> teamMembers) {
        members.clear();
        // Replaces the contents rather than appending, so repeated loads do not duplicate members.
        // A null argument would throw here after the list was already cleared.
        members.addAll(teamMembers);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initView() {
        title.setText("我的队员");

        if(getIntent() != null && getIntent().hasExtra("groupId")) {
            groupId = getIntent().getStringExtra("groupId");
        }

        emptyView = LayoutInflater.from(this).inflate(R.layout.view_empty_data, null);
        adapter = new TeammatesAdapter(R.layout.item_teammate, members);
        adapter.b(emptyView);
        rvList.setAdapter(adapter);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setItemAnimator(new DefaultItemAnimator());
        rvList.addItemDecoration(new TLeaveItemDivider(10));
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_my_teammates_list);
        ButterKnife.bind(this);
    }

    @Override
    public void initPresenter() {
        setPresenter(new MyTeammatesPresenter(this, this));

        // On Android, `runOnUiThread` runs the task immediately when called from the UI thread,
        // and posts it otherwise. So the load uses whatever `groupId` holds at that point.
        getActivity_().runOnUiThread(() -> {
                getPresenter().loadTeammates(groupId);
        });
    }

    @Override
    public void initStatusBar() {
        StatusBarUtil.fitTitleBar(this, find_view(R.id.titleBar));
        StatusBarUtil.makeStatusBarTransparent(this);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true);
    }
}
