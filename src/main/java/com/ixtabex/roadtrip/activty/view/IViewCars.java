/*
 * View callbacks for MyCarsPresenter: refreshView takes the CarInfo list, and defaultFail reports
 * a failure tied to a list position.
 */
package com.ixtabex.roadtrip.activty.view;

import com.module.uiframe.view.IViewProgress;
import com.ixtabex.roadtrip.activty.presenter.MyCarsPresenter;
import com.ixtabex.roadtrip.model.bean.carmanage.CarInfo;

import java.util.List;

public interface IViewCars extends IViewProgress<MyCarsPresenter> {

    void refreshView(List<CarInfo> list);

    void defaultFail(int position);
}
