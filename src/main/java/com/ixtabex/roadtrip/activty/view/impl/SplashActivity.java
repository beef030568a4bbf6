/*
 * Lays out the splash screen and makes the status bar transparent so the layout shows behind it;
 * the views need no setup or sub-view registration, and what to open next is left to the
 * SplashPresenter created in doSetPresenter.
 */
package com.ixtabex.roadtrip.activty.view.impl;

import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.activty.presenter.SplashPresenter;
import com.ixtabex.roadtrip.activty.view.IViewSplash;
import com.ixtabex.roadtrip.base.BaseComActivity;
import com.module.tools.util.StatusBarUtil;

/**
 * 启动页：有登录凭证时稍后进入地图，否则进入登录
 */
public class SplashActivity extends BaseComActivity<SplashPresenter> implements IViewSplash {

    @Override
    public void doSetContentView() {
        setContentView(R.layout.activity_splash);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.makeStatusBarTransparent(this);
    }

    @Override
    public void doInitViews() {

    }

    @Override
    public void doRegisterSubViews() {

    }

    @Override
    public void doSetPresenter() {
        // The activity is passed twice: once as the context and once as the IViewSplash view.
        setPresenter(new SplashPresenter(this, this));
    }
}
