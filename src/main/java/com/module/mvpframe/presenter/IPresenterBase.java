/*
 * Declares the presenter side of an MVP pair. It receives its view through setView, exposes the
 * host activity, gets the host's lifecycle, result, state and back-press calls, and manages
 * loaders by id.
 */
package com.module.mvpframe.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v7.app.AppCompatActivity;

/**
 * 后台(Presenter)基础接口：持有view，接收宿主的生命周期，管理loader
 */
public interface IPresenterBase<V> {

    AppCompatActivity getContext();

    void setView(V view);

    V getView();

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

    /**
     * Loaders are keyed by an int id and driven by LoaderManager callbacks.
     */
    void initLoader(int id, Bundle args, LoaderManager.LoaderCallbacks loaderCallbacks);

    void restartLoader(int id, Bundle args, LoaderManager.LoaderCallbacks loaderCallbacks);

    void destoryLoader(int id);
}
