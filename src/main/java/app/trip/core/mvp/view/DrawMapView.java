/*
 * Calls DrawMapPresenter makes on its screen: showing an offline package and reading a string
 * resource by id.
 */
package app.trip.core.mvp.view;

import app.trip.core.mvp.presenter.DrawMapPresenter;

import com.module.uiframe.view.IViewProgress;
import com.ixtabex.roadtrip.tool.DbBean.TB_offline_map;

/**
 * 划定区域
 */
public interface DrawMapView extends IViewProgress<DrawMapPresenter> {
    void showOfflineMap(TB_offline_map offlineMap);

    String getResString(int resId);
}
