/*
 * View callbacks for SettingPresenter: integer counts of cars and of devices, and a prompt to
 * refresh user data.
 */
package com.ixtabex.roadtrip.activty.view;

import com.module.uiframe.view.IViewProgress;
import com.ixtabex.roadtrip.activty.presenter.SettingPresenter;

public interface IViewSetting extends IViewProgress<SettingPresenter> {

    void updateCarNum(int i);

    void updateDeviceNum(int i);

    void updateUserData();

}
