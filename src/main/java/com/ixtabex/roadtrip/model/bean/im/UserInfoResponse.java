/*
 * A server response whose data is a list of user profiles, each with an id, nickname, icon and
 * phone.
 */
package com.ixtabex.roadtrip.model.bean.im;

import com.module.tools.network.bean.BaseHttpResponse;

import java.util.List;

/**
 * Another user's public profile.
 */
public class UserInfoResponse extends BaseHttpResponse {

    public List<DataBean> data;

    public static class DataBean {
        public int id;
        public String nickName;
        public String icon;
        /**
         * The phone number has no getter and is read from the public field.
         */
        public String phone;

        public int getId() {
            return id;
        }

        public String getNickName() {
            return nickName;
        }

        public String getIcon() {
            return icon;
        }
    }
}
