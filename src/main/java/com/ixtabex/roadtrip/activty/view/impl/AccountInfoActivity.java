/*
 * Shows the account-security screen, whose one clickable row opens AccountClearActivity when a
 * user is cached and otherwise shows a toast. No presenter is set. The loading dialog, handler and
 * logout path follow AccountClearActivity. logout posts to the logout endpoint with
 * LogoutCallbackInfo holding this activity, or finishes on the UI thread when no user is cached.
 */
package com.ixtabex.roadtrip.activty.view.impl;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import c.s.a.a.c.a.FinishOnUiTaskInfo;
import c.s.a.a.c.a.LogoutCallbackInfo;

import com.module.mvpframe.view.IViewBase;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.StatusBarUtil;
import com.module.tools.util.ToastUtil;
import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.base.BaseComActivity;
import com.ixtabex.roadtrip.customviews.BackButton;
import com.ixtabex.roadtrip.dialog.LoadingDialog;
import com.ixtabex.roadtrip.model.bean.user.UserCache;

public class AccountInfoActivity extends BaseComActivity {

    @BindView(R.id.back)
    public BackButton back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.tv_right)
    public TextView tvRight;
    @BindView(R.id.titleBar)
    public LinearLayout titleBar;
    @BindView(R.id.rl_account_clear)
    public RelativeLayout rlAccountClear;
    public LoadingDialog loadingDialog;

    public Handler handler = new Handler();
    public boolean flag = false;

    /**
     * Left empty, so no presenter is set for this screen.
     */
    @Override
    public void initPresenter() {

    }


    @Override
    public void initLayout() {
        setContentView(R.layout.activity_account_info);
        // Binds through AccountInfoActivity_ViewBinding, which wires only the rl_account_clear
        // click; back is registered separately in initBackButton.
        ButterKnife.bind(this);

    }

    @Override
    public void initStatusBar() {
        StatusBarUtil.fitTitleBar(this, find_view(R.id.titleBar));
        StatusBarUtil.setAndroidNativeLightStatusBar(this,true);
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void initTitle() {
        title.setText("账号安全");
    }

    @Override
    public void initBackButton() {
        registerSubView((IViewBase) find_view(R.id.back));
    }


    @Override
    public void onBackPressed() {
        finish();
    }


    @OnClick(R.id.rl_account_clear)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_account_clear:
                // AccountClearActivity reads UserCache.userInfo without null checks, so it is only
                // started when a user is cached.
                if (UserCache.userInfo != null) {
                    Intent intent = new Intent(this, AccountClearActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.show("当前未登录，请登录后操作");
                }
                break;
            default:
                break;
        }
    }

    public void showLoading() {
        // Builds the dialog on first use and reuses it afterwards.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show(this);
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            // A null token clears every pending callback and message on this handler.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    public void logout() {
        // Same branch as AccountClearActivity.logout, but with LogoutCallbackInfo and
        // FinishOnUiTaskInfo holding this activity.
        if (UserCache.userInfo != null) {
            showLoading();
            HttpUtil.doPost("https://auth.service.example/api-auth/user/logout", new LogoutCallbackInfo(this));
        } else {
            finishOnUiThread();
        }
    }

    public final void finishOnUiThread() {
        runOnUiThread(new FinishOnUiTaskInfo(this));
    }

    public static void finishOnUi(AccountInfoActivity accountClearInfoActivity) {
        // Static entry point that forwards to finishOnUiThread for code holding only an activity
        // reference.
        accountClearInfoActivity.finishOnUiThread();
    }

}
