/*
 * Bundles the filter values for a waybill query, all as strings, including the numeric status and
 * type codes listed on the fields.
 */
package com.ixtabex.roadtrip.model.bean.homepage;

/**
 * 筛选条件
 */
public class SelectData {
    //        运单状态（运输状态，1在途 2已到达 3暂存中）
    public String tmStatus;
    //        省级编码
    public String provinceId;
    //        运输类型（0普通 1快递 ，2快运）
    public String type;
    //        搜索内容（响应号或者客户联系方式）
    public String searchText;


    /**
     * The argument order differs from the field order: provinceId comes first, then tmStatus, so
     * the positions must not be swapped at call sites.
     */
    public SelectData(String provinceId, String tmStatus, String type, String searchText) {
        this.provinceId = provinceId;
        this.tmStatus = tmStatus;
        this.type = type;
        this.searchText = searchText;
    }
}
