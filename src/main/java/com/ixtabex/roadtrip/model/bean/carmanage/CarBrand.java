package com.ixtabex.roadtrip.model.bean.carmanage;

/**
 * 车辆品牌
 */
public class CarBrand
{

    public int id;//id,
    public String paramName;//品牌名称
    public String paramCode;//品牌编号
    public String paramValue;//品牌首字母
    /**
     * A plain int, so a missing value reads as 0.
     */
    public int parentId;
    public String remark;
}
