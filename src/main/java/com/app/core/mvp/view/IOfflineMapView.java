/*
 * Callbacks that the offline-map presenter drives: showMaps with the stored packages,
 * startDownload for packages still waiting, and updateProgress for each FreshOfflineMapEvent.
 */
package com.app.core.mvp.view;

import com.app.core.mvp.presenter.OfflineMapPresenter;
import com.module.uiframe.view.IViewProgress;
import com.ixtabex.roadtrip.tool.DbBean.TB_offline_map;

import java.util.List;

/**
 * 离线地图列表
 */
public interface IOfflineMapView extends IViewProgress<OfflineMapPresenter> {
    void showMaps(List<TB_offline_map> maps);

    void updateProgress(TB_offline_map mapBean);

    void showMapMenu(TB_offline_map mapBean);

    void onMapDeleted(TB_offline_map mapBean);

    /**
     * Called for each package that is not stopped, finished or deleted and has no entry in
     * MyDownLoadService.downloadStates yet.
     */
    void startDownload(TB_offline_map mapBean);
}
