/*
 * View callbacks for LoginPresenter; the only addition is starting a count timer.
 */
package com.ixtabex.roadtrip.activty.view;

import com.module.uiframe.view.IViewProgress;
import com.ixtabex.roadtrip.activty.presenter.LoginPresenter;

public interface IViewLogin extends IViewProgress<LoginPresenter> {

    void startCountTimer();

}
