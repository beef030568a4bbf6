/*
 * Presents BrowseFragment: onCreate starts the first page load by passing the fragment's stored
 * url to its load method. The fragment must therefore have read its url argument and set up its
 * WebView before this presenter's onCreate runs.
 */
package com.ixtabex.roadtrip.fragment.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.module.uiframe.presenter.impl.ProgressPresenter;
import com.ixtabex.roadtrip.fragment.BrowseFragment;

public class BrowsePresenter extends ProgressPresenter<BrowseFragment> {

    public BrowsePresenter(AppCompatActivity activity, BrowseFragment view) {
        super(activity, view);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        super.onCreate(savedInstanceState, intent);
        getView().load(getView().getUrl());
    }

    @Override
    public void onStart() {
    }
}
