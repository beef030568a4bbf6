/*
 * Reads a URL and a show-title flag from the launching intent. Each time the screen resumes, it
 * tells the view to load that URL and to show or hide its title.
 */
package com.ixtabex.roadtrip.activty.presenter;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.module.uiframe.presenter.impl.ProgressPresenter;
import com.ixtabex.roadtrip.activty.view.IViewBrowser;

public class BrowserPresenter extends ProgressPresenter<IViewBrowser> {
    public BrowserPresenter(AppCompatActivity context, IViewBrowser iView) {
        super(context, iView);
    }

    public String url;

    public boolean showTitle = false;

    @Override
    public void doGetArgsFromIntent(Intent intent) {
        url = intent.getStringExtra("url");
        // The title stays hidden unless the intent explicitly sets showTitle to true.
        showTitle = intent.getBooleanExtra("showTitle", false);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {
        super.onResume();
        getView().load(url);
        getView().showTitle(showTitle);
    }
}
