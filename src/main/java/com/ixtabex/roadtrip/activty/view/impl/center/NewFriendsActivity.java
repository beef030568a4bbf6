/*
 * Lists incoming friend requests in a vertical EasyRecyclerView and offers an "add friend" button
 * that opens the search screen. RequestFriendsPresenter reports back through
 * onFriendRequestsLoaded, onFriendRequestsFailed and onLoadFinished. On failure the activity asks
 * the presenter for a fallback load. Footer layouts, row clicks and the loading dialog go to
 * listener objects built with this activity. The static accessors expose the page index, adapter
 * and dialog to any code that holds the activity.
 */
package com.ixtabex.roadtrip.activty.view.impl.center;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.module.tools.util.StatusBarUtil;
import com.module.tools.util.ToastUtil;
import app.roadtrip.main.ui.presenter.RequestFriendsPresenter;
import app.roadtrip.main.ui.view.NewFriendsView;
import app.roadtrip.main.ui.view.impl.center.LoadMoreListener;
import app.roadtrip.main.ui.view.impl.center.LoadingDialogListener;
import app.roadtrip.main.ui.view.impl.center.ReqFriendsClickListener;
import app.roadtrip.main.ui.view.impl.center.RetryListener;
import com.ixtabex.roadtrip.dialog.TipDialog;
import com.ixtabex.roadtrip.tool.im.ImManager;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.module.mvpframe.view.IViewBase;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.activty.adapter.ReqFriendsAdapter;
import com.ixtabex.roadtrip.activty.view.impl.friends.SearchFriendsActivity;
import com.ixtabex.roadtrip.base.BaseComActivity;
import com.ixtabex.roadtrip.customviews.BackButton;
import com.ixtabex.roadtrip.model.bean.im.ReqFriendsResponse;
import com.ixtabex.roadtrip.model.bean.user.UserInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NewFriendsActivity extends BaseComActivity<RequestFriendsPresenter> implements NewFriendsView {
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
    @BindView(R.id.list)
    public EasyRecyclerView recyclerView;
    @BindView(R.id.messageActivityLayout)
    public LinearLayout messageActivityLayout;

    public final String stateAccepted = "2";
    public final String stateIgnored = "3";
    public int pageSize = 0;
    public List<SystemMessage> messages = new ArrayList<>();
    public Set<Long> handledIds = new HashSet<>();
    public Set<String> handledKeys = new HashSet<>();
    public TipDialog loadingDialog;
    public int retryCount = 0;
    public ReqFriendsAdapter adapter;
    public LinearLayoutManager layoutManager;
    public int pageIndex = 0;
    public UserInfo userInfo = null;

    /**
     * Post-increment: returns the current page, then advances it. With pageIndex 0 the call
     * returns 0 and leaves the field at 1.
     */
    public static int getAndIncrementPageIndex(NewFriendsActivity activity) {
        return activity.pageIndex++;
    }

    public static ReqFriendsAdapter getAdapter(NewFriendsActivity activity) {
        return activity.adapter;
    }

    public static TipDialog getLoadingDialog(NewFriendsActivity activity) {
        return activity.loadingDialog;
    }

    @Override
    public void initListener() {
        registerSubView((IViewBase) find_view(R.id.back));
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_new_friends);
        ButterKnife.bind(this);
        // Called right after binding, so the dialog exists as soon as the content is set.
        initLoadingDialog();
    }

    @Override
    public void initPresenter() {
        setPresenter(new RequestFriendsPresenter(this, this));
    }

    @Override
    public void initView() {
        title.setText("新的朋友");
        tvRight.setText("添加朋友");
        tvRight.setVisibility(View.VISIBLE);
        initRecyclerView();
    }

    @Override
    public void initStatusBar() {
        StatusBarUtil.fitTitleBar(this, find_view(R.id.titleBar));
        StatusBarUtil.makeStatusBarTransparent(this);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true);
    }

    /**
     * Requires recyclerView to be bound already.
     */
    public final void initRecyclerView() {
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ReqFriendsAdapter(this);
        recyclerView.setAdapter(adapter);
        // Pairs the fresh_view_more layout with LoadMoreListener and fresh_view_error with
        // RetryListener; both listeners hold this activity.
        adapter.a(R.layout.fresh_view_more, new LoadMoreListener(this));
        adapter.a(R.layout.fresh_view_error, new RetryListener(this));
        adapter.setOnMyClickListener(new ReqFriendsClickListener(this));
    }

    public final void initLoadingDialog() {
        // The guard makes repeat calls keep the first dialog. It is set not cancelable and reports
        // to LoadingDialogListener.
        if (loadingDialog == null) {
            loadingDialog = new TipDialog(this);
            loadingDialog.setCancelable(false);
            loadingDialog.setCallback(new LoadingDialogListener(this));
        }
    }


    @OnClick({R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                // A null from ImManager.isLoggedIn() stops navigation with a "please wait" toast.
                // Any non-null value opens SearchFriendsActivity.
                if (ImManager.isLoggedIn() == null) {
                    ToastUtil.show("IM 初始化中，请稍后");
                    return;
                }
                startActivity(new Intent(NewFriendsActivity.this, SearchFriendsActivity.class));
                break;
        }
    }

    @Override
    public void onFriendRequestsLoaded(List<ReqFriendsResponse.ReqBean> items) {
        // The adapter is updated through its two a calls, then notifyDataSetChanged makes the list
        // redraw.
        adapter.a();
        adapter.a(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFriendRequestsFailed(int code, String msg) {
        // After adapter.a() runs, the presenter is asked for loadFallback.
        adapter.a();
        getPresenter().loadFallback();
    }

    @Override
    public void onLoadFinished() {
        // recyclerView becomes null after the binding's unbind, so a late presenter callback skips
        // c() instead of throwing.
        if (recyclerView != null) {
            recyclerView.c();
        }
    }
}
