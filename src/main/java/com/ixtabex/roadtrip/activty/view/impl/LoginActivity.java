/*
 * Login screen that uses a phone number and a verification code. Tapping the code button sends the
 * entered phone number to the presenter. The presenter can then call startCountTimer, which runs a
 * countdown on that button. Login needs both fields non-empty before the presenter is asked to log
 * in, and the agreement link opens AgreementActivity. onDestroy cancels any running countdown.
 */
package com.ixtabex.roadtrip.activty.view.impl;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.module.mvpframe.view.IViewBase;
import com.module.tools.util.StatusBarUtil;
import com.module.tools.util.ToastUtil;
import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.activty.presenter.LoginPresenter;
import com.ixtabex.roadtrip.activty.view.IViewLogin;
import com.ixtabex.roadtrip.base.BaseComActivity;
import com.ixtabex.roadtrip.customviews.TimerCount;

public class LoginActivity extends BaseComActivity<LoginPresenter> implements IViewLogin {

    @BindView(R.id.ed_phone)
    EditText edPhone;
    @BindView(R.id.ed_code)
    EditText edCode;
    @BindView(R.id.tv_code)
    Button tvCode;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_agree)
    TextView tvAgree;

    /**
     * Set by startCountTimer and cleared in onDestroy; null when no countdown has started.
     */
    private TimerCount countTimer;


    @Override
    public void doSetContentView() {
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true);
    }

    @Override
    public void doInitViews() {

    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.fitTitleBar(this, find_view(R.id.titleBar));
        StatusBarUtil.makeStatusBarTransparent(this);
    }

    @Override
    public void doRegisterSubViews() {
        registerSubView((IViewBase) find_view(R.id.back));
    }

    @Override
    public void doSetPresenter() {
        setPresenter(new LoginPresenter(this, this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds again after the base class's onCreate, so the fields point at whatever layout is
        // set by that time.
        ButterKnife.bind(this);

    }


    @OnClick({R.id.tv_code, R.id.btn_login, R.id.tv_agree})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tv_code:
                // Only an empty phone number is refused; its format is left to the presenter.
                String phone = edPhone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.show("请输入手机号");
                    return;
                }
                getPresenter().sendCode(phone);
                break;
            case R.id.btn_login:
                // Reuses the phone variable declared in the tv_code case, since all cases share
                // one switch scope.
                phone = edPhone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.show("请输入手机号");
                    return;
                }
                String code = edCode.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.show("请输入验证码");
                    return;
                }
                getPresenter().login(phone, code);
                break;
            case R.id.tv_agree:
                getPresenter().jump_to(AgreementActivity.class);
                break;
        }
    }


    @Override
    public void startCountTimer() {
        // The countdown runs for 60000 ms and ticks every 1000 ms, so it takes about 60 ticks on
        // the code button. Each call creates a new timer and replaces the reference to the old
        // one.
        countTimer = new TimerCount(60000, 1000, tvCode);
        countTimer.start();
    }

    @Override
    public void onDestroy() {
        // Cancelling stops the countdown from ticking on the button after the screen is destroyed.
        if (countTimer != null) {
            countTimer.cancel();
            countTimer = null;
        }
        super.onDestroy();
    }
}
