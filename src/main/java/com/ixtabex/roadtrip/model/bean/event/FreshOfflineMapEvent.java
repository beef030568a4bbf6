/*
 * Event holding the offline map record whose progress changed; mapBean starts as null.
 */
package com.ixtabex.roadtrip.model.bean.event;

import com.ixtabex.roadtrip.tool.DbBean.TB_offline_map;

/**
 * 离线地图下载进度
 */
public class FreshOfflineMapEvent {
    public TB_offline_map mapBean;
}
