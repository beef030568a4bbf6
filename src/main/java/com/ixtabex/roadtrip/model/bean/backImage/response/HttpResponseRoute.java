/*
 * Server reply whose data field carries a list of TB_route records, on top of what
 * BaseHttpResponse supplies.
 */
package com.ixtabex.roadtrip.model.bean.backImage.response;

import com.module.tools.network.bean.BaseHttpResponse;
import com.ixtabex.roadtrip.tool.DbBean.TB_route;

import java.util.List;

/**
 * 查询路线返回
 */
public class HttpResponseRoute extends BaseHttpResponse
{
    public List<TB_route> data;
}
