/*
 * Web page screen built on BaseComActivity: it sets a blue status bar, registers the back view as
 * a sub-view, creates a BrowserPresenter, and shows the page through a single BrowseFragment
 * placed in fl_browser.
 */
package com.ixtabex.roadtrip.activty.view.impl;

import android.view.View;

import com.module.mvpframe.view.IViewBase;
import com.module.tools.util.StatusBarUtil;
import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.activty.presenter.BrowserPresenter;
import com.ixtabex.roadtrip.activty.view.IViewBrowser;
import com.ixtabex.roadtrip.base.BaseComActivity;
import com.ixtabex.roadtrip.fragment.BrowseFragment;

/**
 * 网页：BrowseFragment 打开 url，showTitle 决定是否显示标题栏
 */
public class BrowserActivity extends BaseComActivity<BrowserPresenter> implements IViewBrowser {

    @Override
    public void doSetContentView() {
        setContentView(R.layout.activity_browser);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setStatusBarColor(this, R.color.colorBlue);
    }

    @Override
    public void doInitViews() {

    }

    @Override
    public void doRegisterSubViews() {
        // The back view is cast to IViewBase, the type registerSubView takes.
        registerSubView((IViewBase) find_view(R.id.back));
    }

    @Override
    public void doSetPresenter() {
        setPresenter(new BrowserPresenter(this, this));
    }

    @Override
    public void load(String url) {
        // The page is added once; BrowseFragment's presenter loads it.
        if (get_fragment("browse") == null) {
            // Looked up by the "browse" tag, so a second load call, or one after recreation has
            // restored the fragment, adds nothing and its url is ignored.
            add_fragment(R.id.fl_browser, BrowseFragment.newInstance(url), "browse");
        }
    }

    @Override
    public void showTitle(boolean isShow) {
        // GONE rather than INVISIBLE, so a hidden title bar gives up its space.
        find_view(R.id.titleBar).setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
}
