/*
 * LinearLayout that acts as an MVP sub-view with an optional presenter, a host activity from its
 * parent and a set of nested sub-views. Creation runs inflate, find views, register and
 * set-presenter hooks, then creates the presenter and each nested view; later lifecycle, result
 * and back calls go to the presenter first and then to every nested view. It adds helpers for
 * finding children, inflating layouts through the host activity, toasts and the keyboard. Saving
 * and restoring state swallow every exception, so a failure there never reaches the caller.
 */
package com.module.mvpframe.view.customer_view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.module.mvpframe.presenter.IPresenterBase;
import com.module.mvpframe.view.IViewBase;
import com.module.tools.util.KeyboardUtil;
import com.module.tools.util.ToastUtil;

import java.util.HashSet;
import java.util.Set;

public abstract class BaseLinearLayout<P extends IPresenterBase> extends LinearLayout implements IViewBase<P> {

    private P mPresenter;
    private Set<IViewBase> mSubViews = new HashSet<>();
    /**
     * Public host activity; the inflate helpers and hide_keyboard read it, so setActivity must run
     * before they are used.
     */
    public AppCompatActivity activity;

    public BaseLinearLayout(Context context) {
        super(context);
    }

    public BaseLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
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

    public void registerSubView(IViewBase view) {
        mSubViews.add(view);
    }


    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        // Hooks run before the presenter starts, so doSetPresenter must call setPresenter and
        // doRegisterSubViews must add nested views for them to be created below.
        doInflateContentView();
        doInitViews();
        doRegisterSubViews();
        doSetPresenter();
        if (mPresenter != null) {
            mPresenter.onCreate(savedInstanceState, intent);
        }
        if (!mSubViews.isEmpty()) {
            for (IViewBase view : mSubViews) {
                // Every nested view is created, View or not, and receives this layout's host
                // activity.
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
        // One try covers both steps: if the presenter throws, no nested view is saved, and the
        // exception is dropped.
        try {
            if (mPresenter != null) {
                mPresenter.onSaveInstanceState(outState);
            }
            if (!mSubViews.isEmpty()) {
                for (IViewBase view : mSubViews) {
                    view.onSaveInstanceState(outState);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        try {
            // A Bundle is a Parcelable, so this calls View.onRestoreInstanceState(Parcelable). An
            // exception here is dropped so the presenter and sub-views are still restored.
            try {
                super.onRestoreInstanceState(savedInstanceState);
            } catch (Exception e) {
            }
            // An exception from the presenter or any nested view ends the restore for the views
            // after it and is swallowed by the outer catch.
            if (mPresenter != null) {
                mPresenter.onRestoreInstanceState(savedInstanceState);
            }
            if (!mSubViews.isEmpty()) {
                for (IViewBase view : mSubViews) {
                    view.onRestoreInstanceState(savedInstanceState);
                }
            }
        } catch (Exception e) {
        }
    }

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
     * Unchecked cast to the type the caller assigns; a wrong type fails with ClassCastException at
     * the call site, and an unknown id gives null.
     */
    public <T extends View> T find_view(int id) {
        return (T) findViewById(id);
    }

    /**
     * True for null or a zero-length string.
     */
    public boolean is_empty(String msg) {
        return TextUtils.isEmpty(msg);
    }

    public void toast(String msg) {
        ToastUtil.show(msg);
    }

    public void inflate(@LayoutRes int layout) {
        // Inflates the layout as children of this view; needs the host activity set, otherwise
        // getActivity_ returns null and this throws.
        getActivity_().getLayoutInflater().inflate(layout, this);
    }

    /**
     * With a non-null viewGroup the layout is attached to it and viewGroup is returned; with null
     * the new root view is returned unattached.
     */
    public View inflate(@LayoutRes int layout, ViewGroup viewGroup) {
        return getActivity_().getLayoutInflater().inflate(layout, viewGroup);
    }

    public void hide_keyboard() {
        KeyboardUtil.hideKeyboard(activity);
    }

    public void show_keyboard(View view) {
        KeyboardUtil.showKeyboard(view);
    }


    public abstract void doInflateContentView();

    public abstract void doInitViews();

    public void doRegisterSubViews() {
    }

    public abstract void doSetPresenter();

}
