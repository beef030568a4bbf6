/*
 * Server reply whose data field is a list of UserInfo, of which UserInfoLoader uses only the
 * first.
 */
package com.ixtabex.roadtrip.model.bean.user.response;

import com.module.tools.network.bean.BaseHttpResponse;
import com.ixtabex.roadtrip.model.bean.user.UserInfo;

import java.util.List;

/**
 * 用户信息返回结果
 */
public class HttpResponseUserInfo extends BaseHttpResponse
{
    public List<UserInfo> data;
}
