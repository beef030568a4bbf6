/*
 * View callbacks for MyDevicesPresenter, which passes the BlueDevice list to display through
 * refreshView.
 */
package com.ixtabex.roadtrip.activty.view;

import com.module.uiframe.view.IViewProgress;
import com.ixtabex.roadtrip.activty.presenter.MyDevicesPresenter;
import com.ixtabex.roadtrip.model.bean.devices.BlueDevice;

import java.util.List;

public interface IViewDevices extends IViewProgress<MyDevicesPresenter> {

    void refreshView(List<BlueDevice> list);

}
