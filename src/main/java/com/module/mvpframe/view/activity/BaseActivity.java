/*
 * Base activity for an MVP screen. It owns one optional presenter and a set of registered
 * sub-views, and forwards each lifecycle callback, activity result, saved state and back press to
 * them. Creation runs a fixed chain of empty hooks that subclasses override, then starts the
 * presenter, then hands this activity to each sub-view, and loads data last. Each lifecycle method
 * calls the framework first, then the presenter, then the sub-views.
 */
package com.module.mvpframe.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.module.mvpframe.presenter.IPresenterBase;
import com.module.mvpframe.view.IViewBase;

import java.util.HashSet;
import java.util.Set;

public abstract class BaseActivity<P extends IPresenterBase> extends AppCompatActivity implements IViewBase<P> {

    /**
     * Stays null until a hook such as doSetPresenter, initPresenter or createPresenter calls
     * setPresenter; every forwarding method checks for null, so a screen with no presenter just
     * skips those calls.
     */
    private P mPresenter;
    /**
     * A HashSet keeps one entry per equal view, so registering the same view twice has no effect,
     * and iteration order does not follow registration order.
     */
    private Set<IViewBase> mSubViews = new HashSet<>();

    @Override
    public void setPresenter(P presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public P getPresenter() {
        return mPresenter;
    }

    /**
     * Left empty because this activity is its own host: getActivity_ always returns this.
     */
    @Override
    public void setActivity(AppCompatActivity activity) {

    }


    @Override
    public AppCompatActivity getActivity_() {
        return this;
    }


    /**
     * Register before the sub-view loop in onCreate, normally from doRegisterSubViews; a view
     * added later, for example in initData, misses setActivity and onCreate there but still gets
     * the later lifecycle calls.
     */
    public void registerSubView(IViewBase view) {
        mSubViews.add(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreate(savedInstanceState, getIntent());
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        // The hooks run in this fixed order, so a later hook can rely on what an earlier one
        // built, for example views found in doInitViews before listeners are attached in
        // initListener.
        doSetContentView();
        setContentLayout();
        initLayout();
        initContentView();
        setStatusBar();
        initStatusBar();
        initToolbar();
        initTitle();
        initTitleBar();
        initBackButton();
        bindBackButton();
        doInitViews();
        initView();
        initViews();
        initEditor();
        doRegisterSubViews();
        initListener();
        initListeners();
        initEvents();
        doSetPresenter();
        initPresenter();
        createPresenter();
        // The presenter is started only after all hooks have run, so one of them must have set it;
        // it receives the activity's own intent from getIntent().
        if (mPresenter != null) {
            mPresenter.onCreate(savedInstanceState, getIntent());
        }
        if (!mSubViews.isEmpty()) {
            // Each sub-view gets this activity, but only those that are also Android Views get
            // onCreate here; other IViewBase objects only receive the activity reference.
            for (final IViewBase view : mSubViews) {
                view.setActivity(this);
                if (view instanceof View) {
                    view.onCreate(savedInstanceState, getIntent());
                }
            }
        }
        initData();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mPresenter != null) {
            mPresenter.onStart();
        }
        if (!mSubViews.isEmpty()) {
            for (IViewBase view : mSubViews) {
                if (view instanceof View) {
                    view.onStart();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.onResume();
        }
        if (!mSubViews.isEmpty()) {
            for (IViewBase view : mSubViews) {
                if (view instanceof View) {
                    view.onResume();
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPresenter != null) {
            mPresenter.onPause();
        }
        if (!mSubViews.isEmpty()) {
            for (IViewBase view : mSubViews) {
                if (view instanceof View) {
                    view.onPause();
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mPresenter != null) {
            mPresenter.onStop();
        }
        if (!mSubViews.isEmpty()) {
            for (IViewBase view : mSubViews) {
                if (view instanceof View) {
                    view.onStop();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        if (!mSubViews.isEmpty()) {
            for (IViewBase view : mSubViews) {
                if (view instanceof View) {
                    view.onDestroy();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mPresenter != null) {
            mPresenter.onActivityResult(requestCode, resultCode, data);
        }
        if (!mSubViews.isEmpty()) {
            for (IViewBase view : mSubViews) {
                // Unlike the lifecycle calls, results go to every registered sub-view, whether or
                // not it is a View.
                view.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mPresenter != null) {
            mPresenter.onSaveInstanceState(outState);
        }
        if (!mSubViews.isEmpty()) {
            for (IViewBase view : mSubViews) {
                if (view instanceof View) {
                    view.onSaveInstanceState(outState);
                }
            }
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (mPresenter != null) {
            mPresenter.onRestoreInstanceState(savedInstanceState);
        }
        if (!mSubViews.isEmpty()) {
            for (IViewBase view : mSubViews) {
                // Restored state also goes to every sub-view without the View check.
                view.onRestoreInstanceState(savedInstanceState);
            }
        }
    }

    protected void setStatusBar() {

    }

    /**
     * Offers the back press to the presenter, then to each sub-view, stopping at the first that
     * returns true. Example: the presenter returns false and one sub-view returns true, so this
     * returns true and onBackPressed leaves the activity open. The HashSet decides which sub-view
     * is asked first.
     */
    @Override
    public boolean onBackButtonPressed() {
        if (mPresenter != null) {
            if (mPresenter.onBackButtonPressed()) {
                return true;
            }
        }
        if (!mSubViews.isEmpty()) {
            for (IViewBase view : mSubViews) {
                if ( view.onBackButtonPressed()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        if (!onBackButtonPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * With forward true the consumer chain is skipped and the framework back action runs at once;
     * with false the press goes through onBackPressed and so through onBackButtonPressed.
     */
    public void onBackPressed(boolean forward) {
        if (forward) {
            super.onBackPressed();
        } else {
            this.onBackPressed();
        }
    }

    /**
     * Empty hooks for the first steps of onCreate, in this order: content view, view lookup,
     * sub-view registration and presenter setup.
     */
    public void doSetContentView() {
    }

    public void doInitViews() {
    }

    public void doRegisterSubViews() {
    }

    public void doSetPresenter() {
    }

    /*
     * The hooks below are the same steps under the names other screens override. Each is empty by
     * default and runs at its step in onCreate: content, status bar, title and back button, views,
     * listeners, presenter, and data last.
     */
    public void setContentLayout() {
    }

    public void initLayout() {
    }

    public void initContentView() {
    }

    public void initStatusBar() {
    }

    public void initToolbar() {
    }

    public void initTitle() {
    }

    public void initTitleBar() {
    }

    public void initBackButton() {
    }

    public void bindBackButton() {
    }

    public void initView() {
    }

    public void initViews() {
    }

    public void initEditor() {
    }

    public void initListener() {
    }

    public void initListeners() {
    }

    public void initEvents() {
    }

    public void initPresenter() {
    }

    public void createPresenter() {
    }

    public void initData() {
    }

}
