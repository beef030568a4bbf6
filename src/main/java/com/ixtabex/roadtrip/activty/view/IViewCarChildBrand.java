/*
 * Same shape as the car brand view, but tied to CarBrandChildPresenter; refreshList receives the
 * CarBrand entries to show.
 */
package com.ixtabex.roadtrip.activty.view;

import com.module.uiframe.view.IViewProgress;
import com.ixtabex.roadtrip.activty.presenter.CarBrandChildPresenter;
import com.ixtabex.roadtrip.model.bean.carmanage.CarBrand;

import java.util.List;

public interface IViewCarChildBrand extends IViewProgress<CarBrandChildPresenter> {

    void refreshList(List<CarBrand> list);

}
