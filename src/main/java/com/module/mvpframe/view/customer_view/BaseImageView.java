/*
 * Image view that acts as an MVP sub-view. It holds an optional presenter, a host activity given
 * by its parent and its own set of nested sub-views, and relays each lifecycle, result, state and
 * back call to the presenter and then to every nested view. onCreate runs the subclass hooks to
 * inflate, find views, register nested views and set the presenter, then creates the presenter and
 * passes the host activity down. The relay methods do not call the framework's view methods.
 */
package com.module.mvpframe.view.customer_view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.module.mvpframe.presenter.IPresenterBase;
import com.module.mvpframe.view.IViewBase;

import java.util.HashSet;
import java.util.Set;

public abstract class BaseImageView<P extends IPresenterBase> extends AppCompatImageView implements IViewBase<P> {

    private P mPresenter;
    private Set<IViewBase> mSubViews = new HashSet<>();
    /**
     * Host activity, set by the parent through setActivity before onCreate; until then it is null
     * and onCreate hands null to nested views.
     */
    AppCompatActivity activity;

    public BaseImageView(Context context) {
        super(context);
    }

    public BaseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setPresenter(P presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public P getPresenter() {
        return mPresenter;
    }

    @Override
    public void setActivity(AppCompatActivity activity) {
        this.activity = activity;
    }


    @Override
    public AppCompatActivity getActivity_() {
        return activity;
    }

    /**
     * Add nested views from doRegisterSubViews so they are in the set when onCreate walks it;
     * equal views are stored once.
     */
    public void registerSubView(IViewBase view) {
        mSubViews.add(view);
    }


    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        // These hooks run before the presenter starts, so doSetPresenter must call setPresenter or
        // every presenter step is skipped.
        doInflateContentView();
        doInitViews();
        doRegisterSubViews();
        doSetPresenter();
        if (mPresenter != null) {
            mPresenter.onCreate(savedInstanceState, intent);
        }
        if (!mSubViews.isEmpty()) {
            for (IViewBase view : mSubViews) {
                // Every nested view is created here, whether or not it is an Android View, and
                // receives this view's host activity rather than this view.
                view.setActivity(getActivity_());
                view.onCreate(savedInstanceState, intent);
            }
        }
    }

    @Override
    public void onStart() {
        if (mPresenter != null) {
            mPresenter.onStart();
        }
        if (!mSubViews.isEmpty()) {
            for (IViewBase view : mSubViews) {
                view.onStart();
            }
        }
    }

    @Override
    public void onResume() {
        if (mPresenter != null) {
            mPresenter.onResume();
        }
        if (!mSubViews.isEmpty()) {
            for (IViewBase view : mSubViews) {
                view.onResume();
            }
        }
    }

    @Override
    public void onPause() {
        if (mPresenter != null) {
            mPresenter.onPause();
        }
        if (!mSubViews.isEmpty()) {
            for (IViewBase view : mSubViews) {
                view.onPause();
            }
        }
    }

    @Override
    public void onStop() {
        if (mPresenter != null) {
            mPresenter.onStop();
        }
        if (!mSubViews.isEmpty()) {
            for (IViewBase view : mSubViews) {
                view.onStop();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        if (!mSubViews.isEmpty()) {
            for (IViewBase view : mSubViews) {
                view.onDestroy();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mPresenter != null) {
            mPresenter.onActivityResult(requestCode, resultCode, data);
        }
        if (!mSubViews.isEmpty()) {
            for (IViewBase view : mSubViews) {
                view.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (mPresenter != null) {
            mPresenter.onSaveInstanceState(outState);
        }
        if (!mSubViews.isEmpty()) {
            for (IViewBase view : mSubViews) {
                view.onSaveInstanceState(outState);
            }
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (mPresenter != null) {
            mPresenter.onRestoreInstanceState(savedInstanceState);
        }
        if (!mSubViews.isEmpty()) {
            for (IViewBase view : mSubViews) {
                view.onRestoreInstanceState(savedInstanceState);
            }
        }
    }

    /**
     * The presenter is asked first, then nested views; the first true is returned at once, so the
     * parent treats the back press as consumed.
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
                if (view.onBackButtonPressed()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Subclasses must implement the three abstract hooks; doRegisterSubViews is optional and empty
     * by default.
     */
    public abstract void doInflateContentView();

    public abstract void doInitViews();

    public void doRegisterSubViews() {
    }

    public abstract void doSetPresenter();

}
