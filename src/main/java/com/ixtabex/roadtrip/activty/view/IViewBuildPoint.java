/*
 * View callbacks for BuildPointPresenter: receive the TB_point list to display and a notice that a
 * delete succeeded.
 */
package com.ixtabex.roadtrip.activty.view;

import com.module.uiframe.view.IViewProgress;
import com.ixtabex.roadtrip.activty.presenter.BuildPointPresenter;
import com.ixtabex.roadtrip.tool.DbBean.TB_point;

import java.util.List;

public interface IViewBuildPoint extends IViewProgress<BuildPointPresenter> {

    void refreshList(List<TB_point> lists);

    void delSuccess();

}
