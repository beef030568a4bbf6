/*
 * Runs the account-cancellation screen in one of two flows, chosen from the cached user. With no
 * pending cancellation it shows the apply flow; otherwise it shows the flow that withdraws the
 * pending request. Clicks switch panels within the chosen flow and ask AccountClearPresenter to
 * send a code to the cached phone, and code entry goes to CodeFinishListener or
 * CancelCodeFinishListener. The presenter reports back through the AccountClearView methods
 * startCountdown, handleCancelInfo, onCancelSuccess and logout. The shared Handler carries a
 * delayed refresh, and onDestroy drops anything still queued on it.
 */
package com.ixtabex.roadtrip.activty.view.impl;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import c.s.a.a.b.AccountClearPresenter;
import c.s.a.a.c.a.CancelCodeFinishListener;
import c.s.a.a.c.a.CodeFinishListener;
import c.s.a.a.c.a.DelayedRefreshTask;
import c.s.a.a.c.a.LogoutCallback2;
import c.s.a.a.c.a.FinishOnUiTask;
import c.s.a.a.c.AccountClearView;

import com.module.mvpframe.view.IViewBase;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.StatusBarUtil;
import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.base.BaseComActivity;
import com.ixtabex.roadtrip.customviews.BackButton;
import com.ixtabex.roadtrip.customviews.TimerCount;
import com.ixtabex.roadtrip.dialog.LoadingDialog;
import com.ixtabex.roadtrip.model.bean.user.UserCache;
import com.ixtabex.roadtrip.model.bean.user.response.HttpResponseUserAccountCancelInfo2;
import com.ixtabex.roadtrip.widget.VerificationCodeView;

/**
 * Both flows live in one layout: vAccountClear and vAcountClearCancel are their two roots, and
 * refreshView makes only one of them visible.
 */
public class AccountClearActivity extends BaseComActivity<AccountClearPresenter> implements AccountClearView {

    @BindView(R.id.back)
    public BackButton back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.tv_right)
    public TextView tvRight;
    @BindView(R.id.titleBar)
    public LinearLayout titleBar;
    @BindView(R.id.view_account_clear)
    public LinearLayout vAccountClear;
    @BindView(R.id.view_account_clear_cancel)
    public LinearLayout vAcountClearCancel;
    @BindView(R.id.ll_account_clear)
    public LinearLayout llAcountClear;
    @BindView(R.id.tv_account)
    public TextView tvAccount;
    @BindView(R.id.tv_warning_msg)
    public TextView tvWarningMsg;
    @BindView(R.id.btn_login_out)
    public TextView btnLoginOut;
    @BindView(R.id.ll_account_send)
    public LinearLayout llAcountSend;
    @BindView(R.id.tv_account_send)
    public TextView tvAccountSend;
    @BindView(R.id.et_code)
    public VerificationCodeView etCode;
    @BindView(R.id.tv_send_again)
    public TextView tvSendAagin;
    @BindView(R.id.ll_account_clear_comp)
    public LinearLayout llAcountClearComp;
    @BindView(R.id.btn_back_map)
    public TextView btnBackMap;
    @BindView(R.id.tv_warning_msg2)
    public TextView tvWarningMsg2;
    @BindView(R.id.ll_account_clear_cancel)
    public LinearLayout llAcountClearCancel;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.btn_cancel_account_clear)
    public TextView btnCancelAccountClear;
    @BindView(R.id.tv_warning_msg3)
    public TextView tvWarningMsg3;
    @BindView(R.id.ll_account_send_cancel)
    public LinearLayout llAcountSendCancel;
    @BindView(R.id.tv_account_send_cancel)
    public TextView tvAccountSendCancel;
    @BindView(R.id.et_code_cancel)
    public VerificationCodeView etCodeCancel;
    @BindView(R.id.tv_send_again_cancel)
    public TextView tvSendAaginCancel;
    @BindView(R.id.ll_account_clear_comp_cancel)
    public LinearLayout llAcountClearCompCancel;
    @BindView(R.id.btn_back_map_cancel)
    public TextView btnBackMapCancel;

    /**
     * Main-thread handler that holds the 500 ms delayed refresh posted by handleCancelInfo2.
     */
    public Handler handler = new Handler();
    /**
     * Created lazily by showLoading and then reused, so one dialog instance serves every loading
     * phase.
     */
    public LoadingDialog loadingDialog;
    public boolean cancelPending = false;

    @Override
    public void initPresenter() {
        setPresenter(new AccountClearPresenter(this, this));
    }


    @Override
    public void initLayout() {
        setContentView(R.layout.activity_account_clear);
        // Fills every @BindView field and wires every @OnClick through
        // AccountClearActivity_ViewBinding; refreshView, called from initTitle, needs these views
        // already bound.
        ButterKnife.bind(this);
    }

    @Override
    public void initStatusBar() {
        StatusBarUtil.fitTitleBar(this, find_view(R.id.titleBar));
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true);
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void initTitle() {
        // The title and the visible panels depend on the cached user, so refreshView sets them
        // instead of a fixed string.
        refreshView();
    }

    @Override
    public void initBackButton() {
        registerSubView((IViewBase) find_view(R.id.back));
    }


    @OnClick({R.id.back, R.id.btn_cancel_account_clear, R.id.btn_login_out, R.id.tv_warning_msg2, R.id.btn_back_map
            , R.id.tv_send_again, R.id.tv_warning_msg, R.id.tv_warning_msg3, R.id.tv_send_again_cancel, R.id.btn_back_map_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                // With no cached user the presenter's backToMap runs; a signed-in user gets a
                // plain finish.
                if (UserCache.userInfo == null) {
                    getPresenter().backToMap();
                } else {
                    finish();
                }
                break;
            case R.id.btn_cancel_account_clear:
                // Withdraw path: shows the cancel flow's code-entry panel, hides its intro and
                // completion panels, then requests a code. UserCache.userInfo must be non-null
                // because its phone is read directly.
                title.setText("取消注销账号");
                llAcountSendCancel.setVisibility(View.VISIBLE);
                tvAccountSendCancel.setText("已向你的注册手机：" + maskPhone(UserCache.userInfo.phone));
                llAcountClearCancel.setVisibility(View.GONE);
                llAcountClearCompCancel.setVisibility(View.GONE);
                getPresenter().sendVerifyCode(UserCache.userInfo.phone);
                break;
            case R.id.btn_login_out:
                // Apply path: the same three-panel switch as the withdraw path, but on the apply
                // flow's panels.
                title.setText("注销确认");
                llAcountSend.setVisibility(View.VISIBLE);
                tvAccountSend.setText("已向你的注册手机：" + maskPhone(UserCache.userInfo.phone));
                llAcountClear.setVisibility(View.GONE);
                llAcountClearComp.setVisibility(View.GONE);
                getPresenter().sendVerifyCode(UserCache.userInfo.phone);
                break;
            case R.id.tv_warning_msg2:
                // tv_warning_msg2, tv_warning_msg and tv_warning_msg3 all open the same
                // WarningActivity.
                Intent intent2 = new Intent(this, WarningActivity.class);
                startActivity(intent2);
                break;
            case R.id.btn_back_map:
                getPresenter().backToMap();
                break;
            case R.id.tv_send_again_cancel:
            // Both resend controls send the same request; startCountdown later picks which control
            // shows the timer.
            case R.id.tv_send_again:
                getPresenter().sendVerifyCode(UserCache.userInfo.phone);
                break;
            case R.id.tv_warning_msg3:
            case R.id.tv_warning_msg:
                Intent intent = new Intent(this, WarningActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_back_map_cancel:
                getPresenter().backToMap();
                break;
            default:
                break;
        }
    }

    /**
     * Picks the flow from cancellationInfo and resets it to its first panel. The intro is VISIBLE,
     * code entry is INVISIBLE so it still takes space, and completion is GONE. UserCache.userInfo
     * must be non-null. Each call installs a new code-finish listener on that flow's code view.
     */
    public final void refreshView() {
        if (UserCache.userInfo.cancellationInfo == null) {//若为空调到申请注销页面
            vAccountClear.setVisibility(View.VISIBLE);
            vAcountClearCancel.setVisibility(View.GONE);
            llAcountClear.setVisibility(View.VISIBLE);
            llAcountSend.setVisibility(View.INVISIBLE);
            llAcountClearComp.setVisibility(View.GONE);

            title.setText("注销账号");
            tvAccount.setText("当前账号：" + maskPhone(UserCache.userInfo.phone));
            etCode.setFocusable(true);
            etCode.setOnCodeFinishListener(new CodeFinishListener(this));
        } else {
            vAccountClear.setVisibility(View.GONE);
            vAcountClearCancel.setVisibility(View.VISIBLE);
            llAcountClearCancel.setVisibility(View.VISIBLE);
            llAcountSendCancel.setVisibility(View.INVISIBLE);
            llAcountClearCompCancel.setVisibility(View.GONE);

            title.setText("注销账号");
            tvAccountSend.setText("已向你的注册手机:" + maskPhone(UserCache.userInfo.phone));
            SpannableStringBuilder text = new SpannableStringBuilder("申请注销时间:" + UserCache.userInfo.cancellationInfo.createTimeStr);
            // Colours only the time. The prefix "申请注销时间:" is seven characters (six ideographs plus
            // the colon), so the span runs from index 7 to the end. For example, with a
            // 19-character time the builder is 26 long and indices 7 to 25 turn red. This index
            // must change if the prefix text changes.
            text.setSpan(new ForegroundColorSpan(Color.RED), 7, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTime.setText(text);
            etCodeCancel.setFocusable(true);
            etCodeCancel.setOnCodeFinishListener(new CancelCodeFinishListener(this));
        }
    }

    /**
     * vAcountClearCancel's visibility tells which flow is on screen, so the timer drives
     * tvSendAaginCancel in the withdraw flow and tvSendAagin otherwise.
     */
    @Override
    public void startCountdown() {
        // 60 000 ms in total with a 1 000 ms tick gives 60 ticks, shown on the resend control of the visible flow.
        TimerCount cctOr = new TimerCount((long) 60 * 1000, (long) 1000,
                vAcountClearCancel.getVisibility() == View.VISIBLE ? tvSendAaginCancel : tvSendAagin);
        // Each call starts a fresh TimerCount and keeps no reference to it, so an earlier timer is
        // not stopped here.
        cctOr.start();
    }

    @Override
    public void onCancelSuccess() {
        // Presenter callback for a finished withdrawal; the panel and cache updates happen in
        // onCancelComplete.
        onCancelComplete();
    }

    @Override
    public void handleCancelInfo(String jsonBean) {
        // Presenter callback carrying the cancel-info JSON; storing it and closing the screen
        // happen in handleCancelInfo2.
        handleCancelInfo2(jsonBean);
    }

    @Override
    public void onEmpty() {
        // do nothing
    }

    public void showLoading() {
        // Only the first call builds the dialog; later calls show the same instance again.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show(this);
    }

    public void dismissLoading() {
        // Does nothing when showLoading never ran or the dialog is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public static String maskPhone(String phone) {
        // Keeps the first three and last four digits of the first run of 11 digits: "13812345678"
        // becomes "138****5678". Any characters after that run stay as they are. Input without
        // such a run comes back unchanged. phone must be non-null, since the call is made on it.
        return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    /**
     * Parses the JSON into HttpResponseUserAccountCancelInfo2 and serialises it again for shared
     * preferences, under the key String.valueOf(UserCache.id). It then finishes the activity on
     * the UI thread and posts DelayedRefreshTask 500 ms later on handler. If the activity is
     * destroyed before the delay ends, onDestroy removes that task.
     */
    public final void handleCancelInfo2(String jsonBean) {
        Log.e("clearAccountInfo", jsonBean);
        HttpResponseUserAccountCancelInfo2 info = JsonUtil.getBean(jsonBean, HttpResponseUserAccountCancelInfo2.class);
        SharedPreferenceUtil.saveString(String.valueOf(UserCache.id), JsonUtil.getJson(info));
        finishOnUiThread();
        handler.postDelayed(new DelayedRefreshTask(this), 500);
    }

    @Override
    public void logout() {
        // With a cached user, shows the loading dialog and posts to the logout endpoint, with
        // LogoutCallback2 holding this activity for the reply. Without one, the activity just
        // finishes on the UI thread.
        if (UserCache.userInfo != null) {
            showLoading();
            HttpUtil.doPost("https://auth.service.example/api-auth/user/logout", new LogoutCallback2(this));
        } else {
            finishOnUiThread();
        }
    }

    /**
     * Ends the withdraw flow and hides the dialog. It clears the stored info under the same key
     * handleCancelInfo2 wrote and shows only the completion panel. It also nulls cancellationInfo,
     * so a later refreshView opens the apply flow. UserCache.userInfo must be non-null.
     */
    public final void onCancelComplete() {
        SharedPreferenceUtil.saveString(String.valueOf(UserCache.id), null);
        dismissLoading();
        llAcountClearCompCancel.setVisibility(View.VISIBLE);
        llAcountClearCancel.setVisibility(View.GONE);
        llAcountSendCancel.setVisibility(View.GONE);
        UserCache.userInfo.cancellationInfo = null;
    }

    @Override
    public void onBackPressed() {
        // Always closes the screen, unlike the title-bar back, which goes to the map when no user
        // is cached.
        finish();
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            // A null token removes every pending callback and message, including the delayed
            // refresh.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    public final void finishOnUiThread() {
        // FinishOnUiTask holds this activity; going through runOnUiThread lets this method be
        // called from any thread.
        runOnUiThread(new FinishOnUiTask(this));
    }

    /**
     * Static entry point that forwards to finishOnUiThread for code holding only an activity
     * reference.
     */
    public static void finishOnUi(AccountClearActivity activity) {
        activity.finishOnUiThread();
    }
}
