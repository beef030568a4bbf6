/*
 * Presenter for the back button. close() finishes the context the base presenter holds, and the
 * button calls it on each click. The intent and start hooks do nothing.
 */
package com.ixtabex.roadtrip.customviews.presenter;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.module.mvpframe.presenter.impl.BasePresenter;
import com.ixtabex.roadtrip.customviews.view.IViewBackButton;

public class BackButtonPresenter extends BasePresenter<IViewBackButton>{
    public BackButtonPresenter(AppCompatActivity activity, IViewBackButton iViewBackButton) {
        super(activity, iViewBackButton);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }

    public void close(){
        getContext().finish();
    }

    @Override
    public void onStart() {

    }
}
