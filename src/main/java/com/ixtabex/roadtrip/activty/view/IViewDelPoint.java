/*
 * View callbacks for DelPointPresenter. Besides pushing TB_point lists, a tip dialog and a confirm
 * dialog with a count string to the view, the presenter pulls the user's selection back through
 * getSelectedList, so data flows both ways.
 */
package com.ixtabex.roadtrip.activty.view;

import com.module.uiframe.view.IViewProgress;
import com.ixtabex.roadtrip.activty.presenter.DelPointPresenter;
import com.ixtabex.roadtrip.tool.DbBean.TB_point;

import java.util.List;

public interface IViewDelPoint extends IViewProgress<DelPointPresenter> {

    void refreshList(List<TB_point> tb_points);

    void showTipDialog();

    void showConformDilaog(String count);

    List<TB_point> getSelectedList();

    void delSuccess();

}
