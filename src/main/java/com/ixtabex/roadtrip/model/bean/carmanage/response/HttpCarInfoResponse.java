/*
 * Server reply whose data field is a list of CarInfo records.
 */
package com.ixtabex.roadtrip.model.bean.carmanage.response;

import com.module.tools.network.bean.BaseHttpResponse;
import com.ixtabex.roadtrip.model.bean.carmanage.CarInfo;

import java.util.List;

/**
 * 车辆信息返回结果
 */
public class HttpCarInfoResponse extends BaseHttpResponse
{
    public List<CarInfo> data;
}
