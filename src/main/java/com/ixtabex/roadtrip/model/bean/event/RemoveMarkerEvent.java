/*
 * Event carrying a batch of TB_point markers to remove at once.
 */
package com.ixtabex.roadtrip.model.bean.event;

import com.ixtabex.roadtrip.tool.DbBean.TB_point;

import java.util.List;

/**
 * 删除marker
 */
public class RemoveMarkerEvent
{

    public List<TB_point> removeList;
}
