package com.ixtabex.roadtrip.model.bean.event;

import com.ixtabex.roadtrip.tool.DbBean.TB_offline_map;

/**
 * An offline map package and its tiles were released.
 */
public class DelOfflineMapEvent {

    public final TB_offline_map offlineMap;

    public DelOfflineMapEvent(TB_offline_map offlineMap) {
        this.offlineMap = offlineMap;
    }
}
