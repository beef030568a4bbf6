/*
 * A base presenter that holds the activity and its view, with empty lifecycle callbacks for
 * subclasses to fill in. Only onCreate does work: it passes the launch intent to
 * doGetArgsFromIntent, and onStart is left abstract. The loader helpers all go through the
 * activity's support LoaderManager, which is how the loaders in this package remove themselves by
 * id.
 */
package com.module.mvpframe.presenter.impl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v7.app.AppCompatActivity;

import com.module.mvpframe.presenter.IPresenterBase;
import com.module.mvpframe.view.IViewBase;

abstract public class BasePresenter<V extends IViewBase> implements IPresenterBase<V> {
	/**
	 * Package-visible; every loader helper dereferences it through getContext, so it must be
	 * non-null.
	 */
	AppCompatActivity mContext;
	private V mView;

	public BasePresenter(AppCompatActivity context, V view) {
		mContext = context;
		setView(view);
	}

	@Override
	public AppCompatActivity getContext() {
		return mContext;
	}

	@Override
	public void setView(V view) {
		this.mView = view;
	}

	@Override
	public V getView() {
		return mView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState, Intent intent) {
		// Subclasses read their intent extras here; savedInstanceState is not used.
		doGetArgsFromIntent(intent);
	}

	@Override
	public abstract void onStart();

	@Override
	public void onResume() {

	}

	@Override
	public void onPause() {

	}

	@Override
	public void onStop() {

	}

	@Override
	public void onDestroy() {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	/**
	 * 保存小量数据
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {

	}

	/**
	 * 恢复小量数据
	 */
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {

	}

	@Override
	public boolean onBackButtonPressed() {
		// Returning false leaves the back key unconsumed, so BaseFragment goes on to ask its sub
		// views.
		return false;//是否消化掉back键
	}

	/**
	 * 从intent获取参数
	 * @param intent 参数载体
	 */
	public abstract void doGetArgsFromIntent(Intent intent);

	/**
	 * 基于getContext().getSupportLoaderManager()的loader初始化
	 * @param id loader id
	 * @param args 传递参数
	 * @param loaderCallbacks loader实现类
	 */
	@Override
	public void initLoader(int id, Bundle args, LoaderManager.LoaderCallbacks loaderCallbacks) {
		// If a loader already exists under this id, LoaderManager reuses it and ignores the new
		// args.
		getContext().getSupportLoaderManager().initLoader(id, args, loaderCallbacks);
	}

	@Override
	public void restartLoader(int id, Bundle args, LoaderManager.LoaderCallbacks loaderCallbacks) {
		// Destroying first removes the old loader, so restartLoader always calls onCreateLoader
		// again with the new args.
		getContext().getSupportLoaderManager().destroyLoader(id);
		getContext().getSupportLoaderManager().restartLoader(id, args, loaderCallbacks);
	}

	@Override
	public void destoryLoader(int id) {
		getContext().getSupportLoaderManager().destroyLoader(id);
	}
}
