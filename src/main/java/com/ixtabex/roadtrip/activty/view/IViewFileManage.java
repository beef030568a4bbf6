/*
 * View callbacks for FileManagePresenter: receive TB_route lists, and the success, or the failure
 * with a message string, of saving a route.
 */
package com.ixtabex.roadtrip.activty.view;

import com.module.uiframe.view.IViewProgress;
import com.ixtabex.roadtrip.activty.presenter.FileManagePresenter;
import com.ixtabex.roadtrip.tool.DbBean.TB_route;

import java.util.List;

public interface IViewFileManage extends IViewProgress<FileManagePresenter> {

    void refreshRoute(List<TB_route> list);

    void saveRouteSuccess();

    void saveRouteFail(String msg);
}
