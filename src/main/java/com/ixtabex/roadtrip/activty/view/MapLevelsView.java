package com.ixtabex.roadtrip.activty.view;

import com.module.uiframe.view.IViewProgress;
import com.ixtabex.roadtrip.activty.presenter.MapLevelsPresenter;
import com.ixtabex.roadtrip.tool.DbBean.TB_offline_map;

/**
 * 离线地图，选择缩放等级
 */
public interface MapLevelsView extends IViewProgress<MapLevelsPresenter> {
    void showLoading();

    void dismissLoading();

    /**
     * Counts the tiles of the checked levels in the background and shows them.
     */
    void startLevelThread();

    void showOfflineMapInfo(TB_offline_map offlineMap);
}
