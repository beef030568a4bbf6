package com.ixtabex.roadtrip.model.bean.friend;

/**
 * Body of the remark update: the friend's user id and the new remark.
 */
public class UpdateRemark {

    public String friendId;
    public String remark;

    public UpdateRemark(String friendId, String remark) {
        this.friendId = friendId;
        this.remark = remark;
    }
}
