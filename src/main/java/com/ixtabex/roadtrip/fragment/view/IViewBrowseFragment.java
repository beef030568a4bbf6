/*
 * View contract for the browse screen: the presenter asks it to load a path.
 */
package com.ixtabex.roadtrip.fragment.view;

import com.module.uiframe.view.IViewProgress;
import com.ixtabex.roadtrip.fragment.presenter.BrowsePresenter;

public interface IViewBrowseFragment extends IViewProgress<BrowsePresenter> {

    void load(String path);
}
