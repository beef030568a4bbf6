/*
 * View callbacks for CarBrandPresenter, which passes the CarBrand list to display through
 * refreshList.
 */
package com.ixtabex.roadtrip.activty.view;

import com.module.uiframe.view.IViewProgress;
import com.ixtabex.roadtrip.activty.presenter.CarBrandPresenter;
import com.ixtabex.roadtrip.model.bean.carmanage.CarBrand;

import java.util.List;

public interface IViewCarBrand extends IViewProgress<CarBrandPresenter> {

    void refreshList(List<CarBrand> list);

}
