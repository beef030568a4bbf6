/*
 * View callbacks for AddCarPresenter: one method that receives a CarInfo, beyond IViewProgress.
 */
package com.ixtabex.roadtrip.activty.view;

import com.module.uiframe.view.IViewProgress;
import com.ixtabex.roadtrip.activty.presenter.AddCarPresenter;
import com.ixtabex.roadtrip.model.bean.carmanage.CarInfo;

public interface IViewAddCar extends IViewProgress<AddCarPresenter> {

    void updateUI(CarInfo carInfo);

}
