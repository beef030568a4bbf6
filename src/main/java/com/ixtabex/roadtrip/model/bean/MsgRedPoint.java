/*
 * Holds the state of one unread-message red dot as two nullable Boolean flags, set through the
 * constructor or setters and read back unchanged.
 */
package com.ixtabex.roadtrip.model.bean;

public class MsgRedPoint {
    public Boolean visibility;//是否显示 true显示 false不显示
    public Boolean single;//是否单个显示 true为单个 false 为多个小红点

    /**
     * Either argument may be null; nothing here defaults it.
     */
    public MsgRedPoint(Boolean visibility, Boolean single) {
        this.visibility = visibility;
        this.single = single;
    }

    public Boolean getSingle() {
        return single;
    }

    public Boolean getVisibility() {
        return visibility;
    }

    public void setSingle(Boolean single) {
        this.single = single;
    }

    public void setVisibility(Boolean visibility) {
        this.visibility = visibility;
    }
}
