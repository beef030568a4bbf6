/*
 * Response body for the account-cancellation info request, holding a single cancellation info
 * object.
 */
package com.ixtabex.roadtrip.model.bean.user.response;

import com.module.tools.network.bean.BaseHttpResponse;
import com.ixtabex.roadtrip.model.bean.user.UserCancelInfo;

/**
 * 注销说明
 *  发起注销申请
 */
public class HttpResponseUserAccountCancelInfo extends BaseHttpResponse {

    public UserCancelInfo cancellationInfo;


}
