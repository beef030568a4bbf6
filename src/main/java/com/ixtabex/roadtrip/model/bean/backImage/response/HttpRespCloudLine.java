/*
 * Carries a list of cloud routes from a server reply, on top of whatever BaseHttpResponse holds.
 */
package com.ixtabex.roadtrip.model.bean.backImage.response;

import com.module.tools.network.bean.BaseHttpResponse;
import com.ixtabex.roadtrip.model.bean.cloudline.CloudLine;

import java.util.List;

//服务器接口请求结果
public class HttpRespCloudLine extends BaseHttpResponse {

    /**
     * Null until set.
     */
    public List<CloudLine> data = null;//ui上显示的数据

    public List<CloudLine> getData() {
        return data;
    }

    public void setData(List<CloudLine> data) {
        this.data = data;
    }
}
