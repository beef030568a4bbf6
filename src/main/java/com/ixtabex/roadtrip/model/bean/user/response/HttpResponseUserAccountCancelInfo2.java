/*
 * Response body that carries a list of account-cancellation info entries in its data field.
 */
package com.ixtabex.roadtrip.model.bean.user.response;

import com.module.tools.network.bean.BaseHttpResponse;
import com.ixtabex.roadtrip.model.bean.user.UserCancelInfo;

import java.util.List;

public class HttpResponseUserAccountCancelInfo2 extends BaseHttpResponse {

    public List<UserCancelInfo> data;


}
