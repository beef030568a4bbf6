/*
 * A CursorLoader that is also its own LoaderManager callbacks. When the manager asks for a loader,
 * onCreateLoader fills in the query from five abstract hooks, each given the same args bundle, and
 * returns this same instance. Subclasses supply the hooks and handle the cursor, and the presenter
 * is only held for their use.
 */
package com.module.mvpframe.model.loader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.module.mvpframe.presenter.IPresenterBase;

public abstract class BaseCursorLoader<P extends IPresenterBase> extends CursorLoader implements LoaderManager.LoaderCallbacks<Cursor> {
	private P mPresenter;

	public BaseCursorLoader(Context context, P mPresenter) {
		super(context);
		this.mPresenter = mPresenter;
	}

	@Override
	abstract public void onLoadFinished(Loader<Cursor> loader, Cursor data);

	@Override
	abstract public void onLoaderReset(Loader<Cursor> loader);

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// Returning this makes the manager run this object as the loader, so these setters
		// reconfigure it each time a loader is requested under this id.
		this.setUri(getLoaderUri(args));
		this.setProjection(getLoaderProjection(args));
		this.setSelection(getLoaderSelection(args));
		this.setSelectionArgs(getLoaderSelectionArgs(args));
		this.setSortOrder(getLoaderSortOrder(args));
		return this;
	}

	abstract public Uri getLoaderUri(Bundle args);

	abstract public String[] getLoaderProjection(Bundle args);

	abstract public String getLoaderSelection(Bundle args);

	abstract public String[] getLoaderSelectionArgs(Bundle args);

	abstract public String getLoaderSortOrder(Bundle args);
	
	public P getPresenter() {
		return mPresenter;
	}
}
