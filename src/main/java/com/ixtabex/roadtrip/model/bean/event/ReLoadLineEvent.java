/*
 * Event carrying the route whose drawn line should be loaded again.
 */
package com.ixtabex.roadtrip.model.bean.event;

import com.ixtabex.roadtrip.tool.DbBean.TB_route;

/**
 * 重新加载画线
 */
public class ReLoadLineEvent
{
    public TB_route route;
}
