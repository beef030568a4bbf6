/*
 * Wraps AsyncTaskLoader so that one object is both the loader and its callbacks. onCreateLoader
 * keeps the args and returns itself, loadInBackground passes those args to the subclass hook off
 * the main thread, and the result comes back through onLoadFinished. By default the loader then
 * asks its presenter to destroy it by id, so each load runs once.
 */
package com.module.mvpframe.model.loader;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;

import com.module.mvpframe.presenter.IPresenterBase;

/**
 * 基于AsyncTaskLoader包装
 * <DATATYPE> 目标数据类型
 * <P>    presenter 类型
 */
abstract public class BaseLoader<DATATYPE, P extends IPresenterBase> extends AsyncTaskLoader<DATATYPE>
		implements LoaderManager.LoaderCallbacks<DATATYPE> {
	private P mPresenter;
	private Bundle mArgs;
	private boolean mDeleteSelfAfterLoadFinish = true;//加载完成后是否销毁自身loader

	public BaseLoader(Context context, P mPresenter) {
		super(context);
		this.mPresenter = mPresenter;
	}

	public BaseLoader(Context context, P mPresenter, boolean deleteSelfAfterLoadFinish) {
		super(context);
		this.mPresenter = mPresenter;
		mDeleteSelfAfterLoadFinish = deleteSelfAfterLoadFinish;
	}

	@Override
	protected void onStartLoading() {
		super.onStartLoading();
		// Nothing is cached here, so every start runs a fresh background load.
		forceLoad();
	}

	/**
	 * LoaderCallbacks
	 */

	@Override
	public Loader<DATATYPE> onCreateLoader(int id, Bundle args) {
		// This must run before loading, because loadInBackground reads these args.
		mArgs = args;
		return this;
	}

	@Override
	public void onLoaderReset(Loader<DATATYPE> loader) {

	}

	@Override
	public DATATYPE loadInBackground() {
		return loadInBackground(mArgs);
	}

	@Override
	public void onLoadFinished(Loader<DATATYPE> loader, DATATYPE data) {
		// The subclass hook runs first. Then, if the flag is true and a presenter is set, a loader
		// with id 3 is removed through destoryLoader(3). With false, or with no presenter, the
		// loader stays registered.
		onLoadFinished(data);
		//加载完成后通过presenter销毁该loader
		if (mDeleteSelfAfterLoadFinish && mPresenter != null) mPresenter.destoryLoader(loader.getId());
	}

	/**
	 * Requirement
	 */

	abstract public DATATYPE loadInBackground(Bundle args);//在后台执行

	abstract public void onLoadFinished(DATATYPE data);//前台执行

	/**
	 * getter
	 */

	public P getPresenter() {
		return mPresenter;
	}

}
