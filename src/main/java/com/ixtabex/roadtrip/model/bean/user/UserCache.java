package com.ixtabex.roadtrip.model.bean.user;

import java.io.Serializable;

/**
 * 用户信息
 */
public class UserCache implements Serializable
{
    //用户信息
    public static UserInfo userInfo;
    /**
     * These are static fields, so serialization skips them and they last only as long as the
     * process.
     */
    public static String imToken;

    public static int id;

    /** The user's roles (e.g. ROLE_RESCUE); null when unknown. */
    public static String roleType;
}
