/*
 * Account warning screen that logs the user out when the user confirms. onConfirm shows the
 * loading dialog and posts a logout request through HttpUtil with a LogoutCallback when UserCache
 * holds user info. When there is no user info it just finishes the screen on the UI thread. The
 * AccountClearView callbacks other than onConfirm are empty here, and pressing back simply
 * finishes the activity.
 */
package com.ixtabex.roadtrip.activty.view.impl;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.module.mvpframe.view.IViewBase;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.StatusBarUtil;
import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.activty.presenter.AccountClearPresenter;
import com.ixtabex.roadtrip.activty.view.AccountClearView;
import com.ixtabex.roadtrip.base.BaseComActivity;
import com.ixtabex.roadtrip.customviews.BackButton;
import com.ixtabex.roadtrip.dialog.LoadingDialog;
import com.ixtabex.roadtrip.model.bean.user.UserCache;

public class WarningActivity extends BaseComActivity<AccountClearPresenter> implements AccountClearView {

    @BindView(R.id.back)
    public BackButton back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.tv_right)
    public TextView tvRight;
    @BindView(R.id.titleBar)
    public LinearLayout titleBar;

    /**
     * Created during activity construction, so it uses the main thread's looper; onDestroy empties
     * its queue.
     */
    public Handler handler = new Handler();

    public LoadingDialog loadingDialog;

    @SuppressLint("SetTextI18n")
    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        registerSubView((IViewBase) find_view(R.id.back));
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_account_warning);
        ButterKnife.bind(WarningActivity.this);
    }

    @Override
    public void initPresenter() {
        setPresenter(new AccountClearPresenter(this, this));
    }

    @Override
    public void initStatusBar() {
        StatusBarUtil.fitTitleBar(WarningActivity.this, find_view(R.id.titleBar));
        StatusBarUtil.setAndroidNativeLightStatusBar(WarningActivity.this, true);
    }

    @Override
    public void onClearStarted() {

    }

    @Override
    public void onConfirm() {
        //注销登录
        if (UserCache.userInfo != null) {
            showLoading();
            String address = "https://api.example/auth/user/logout";
            // The response is handled in LogoutCallback, which holds a reference to this activity.
            HttpUtil.doPost(address, new LogoutCallback(this));
        } else {
            // With no logged-in user there is nothing to log out, so the screen just closes.
            finishOnUiThread();
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onAccountCleared() {

    }

    @Override
    public void onClearFailed() {

    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show(this);
    }

    @Override
    public void onClearResult(String string) {
    }

    public void finishOnUiThread() {
        // runOnUiThread lets callers on any thread end the screen; called on the UI thread, it
        // runs at once.
        runOnUiThread(new FinishRunnable(this));
    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of using the superclass's default back handling.
        finish();
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
