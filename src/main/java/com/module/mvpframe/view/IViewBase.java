/*
 * Declares the view side of an MVP pair. It is given its presenter and host activity, and it
 * receives the same lifecycle, result, state and back-press calls as IPresenterBase.
 */
package com.module.mvpframe.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * 前台(View)基础接口：持有presenter，接收宿主activity的生命周期
 */
public interface IViewBase<P> {

    void setPresenter(P presenter);

    P getPresenter();

    void setActivity(AppCompatActivity activity);

    AppCompatActivity getActivity_();

    void onCreate(Bundle savedInstanceState, Intent intent);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onSaveInstanceState(Bundle outState);

    void onRestoreInstanceState(Bundle savedInstanceState);

    boolean onBackButtonPressed();
}
