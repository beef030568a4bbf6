/*
 * Holds a server reply made of a message, a success flag, a status code and a list of TB_route
 * records.
 */
package com.ixtabex.roadtrip.model.bean.cloudline;

import com.ixtabex.roadtrip.tool.DbBean.TB_route;

import java.util.List;

public class UpRouteResponse {

    /**
     * msg :
     * success : true
     * data : [{"id":147,"name":"测试使用路线","version":0,"erpId":0,"userId":1,"createTime":null,"type":6,"points":null,"longitude":0,"latitude":0,"distance":0,"flag":1}]
     * code : 200
     */

    public String msg = "";
    public boolean success;
    public int code;
    /**
     * Null unless filled.
     */
    public List<TB_route> data = null;

}
