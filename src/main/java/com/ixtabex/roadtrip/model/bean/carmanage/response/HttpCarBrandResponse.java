/*
 * Server reply whose data field is the list of car brands.
 */
package com.ixtabex.roadtrip.model.bean.carmanage.response;

import com.module.tools.network.bean.BaseHttpResponse;
import com.ixtabex.roadtrip.model.bean.carmanage.CarBrand;

import java.util.List;

/**
 * 车辆品牌列表
 */
public class HttpCarBrandResponse extends BaseHttpResponse
{
    public List<CarBrand> data;
}
