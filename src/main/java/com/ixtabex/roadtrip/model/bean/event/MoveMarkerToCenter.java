package com.ixtabex.roadtrip.model.bean.event;

import com.ixtabex.roadtrip.tool.DbBean.TB_point;

/**
 * 移动marker
 */
public class MoveMarkerToCenter
{
    /**
     * Null unless the sender sets it before the event goes out.
     */
    public TB_point point;

    /**
     * 1 for a place found by the search, 0 otherwise.
     */
    public int flag;
}
