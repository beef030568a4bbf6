/*
 * Pairs a TB_PushRescue record with an int state; the constructor stores both unchanged.
 */
package com.ixtabex.roadtrip.model.bean.rescue;

import com.ixtabex.roadtrip.model.bean.push.TB_PushRescue;

public class SendObj {
    public TB_PushRescue bean;
    public int state;

    public SendObj(TB_PushRescue bean, int state) {
        this.bean = bean;
        this.state = state;
    }
}
