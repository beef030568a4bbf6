/*
 * View callbacks for BrowserPresenter: load a URL string and show or hide the title.
 */
package com.ixtabex.roadtrip.activty.view;

import com.module.uiframe.view.IViewProgress;
import com.ixtabex.roadtrip.activty.presenter.BrowserPresenter;

public interface IViewBrowser extends IViewProgress<BrowserPresenter> {



    void load(String url);

    void showTitle(boolean isShow);

}
