/*
 * Adds screen navigation and string lookup to BasePresenter for views that show loading progress.
 * All calls go through the presenter's activity.
 */
package com.module.uiframe.presenter.impl;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.module.mvpframe.presenter.impl.BasePresenter;
import com.module.uiframe.presenter.IPresenterProgress;
import com.module.uiframe.view.IViewProgress;

/**
 * 带加载进度的后台，提供页面跳转
 */
public abstract class ProgressPresenter<V extends IViewProgress> extends BasePresenter<V> implements IPresenterProgress<V> {

    public ProgressPresenter(AppCompatActivity context, V view) {
        super(context, view);
    }

    public void jump_to(Class<?> cls) {
        getContext().startActivity(new Intent(getContext(), cls));
    }

    /**
     * The current activity is finished after the new one starts, so back does not return to it.
     */
    public void jump_to_and_close(Class<?> cls) {
        jump_to(cls);
        getContext().finish();
    }

    public void jump_to_for_result(int requestCode, Intent intent) {
        // The result comes back to this activity's onActivityResult with requestCode.
        getContext().startActivityForResult(intent, requestCode);
    }

    public String get_str(int resId) {
        return getContext().getString(resId);
    }
}
