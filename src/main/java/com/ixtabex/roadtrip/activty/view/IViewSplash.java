/*
 * View contract for SplashPresenter that adds nothing to IViewProgress.
 */
package com.ixtabex.roadtrip.activty.view;

import com.module.uiframe.view.IViewProgress;
import com.ixtabex.roadtrip.activty.presenter.SplashPresenter;

public interface IViewSplash extends IViewProgress<SplashPresenter> {

}
