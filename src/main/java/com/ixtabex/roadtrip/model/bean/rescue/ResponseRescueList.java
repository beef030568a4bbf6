/*
 * Extends BaseHttpResponse and adds data, a list of RescueBean entries.
 */
package com.ixtabex.roadtrip.model.bean.rescue;

import com.module.tools.network.bean.BaseHttpResponse;

import java.util.List;

public class ResponseRescueList extends BaseHttpResponse {
    public List<RescueBean> data;
}
