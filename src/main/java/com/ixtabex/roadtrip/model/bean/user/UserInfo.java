/*
 * Serializable user profile that arrives inside HttpResponseUserInfo. UserInfoLoader hands the
 * first entry to SplashPresenter.setUserInfo. The class only carries data; the codes for sex,
 * certType and type are decoded by whatever code reads them.
 */
package com.ixtabex.roadtrip.model.bean.user;

import java.io.Serializable;
import java.util.List;

/**
 * 用户信息
 */
public class UserInfo implements Serializable
{
    public int id;
    public int erpId;
    public int sex;                 // 性别。0：男，1：女
    public int certType;            // 证件类型 证件类型：0为身份证,1为中国护照
    public int type;                // 0-普通用户 1-机构用户 2-经销商 3-维修工



    public String username;
    public String userNo;
    public String nickName;
    public String realName;
    public String phone;
    public String icon;
    /**
     * Kept as text, so any date format is left to the code that reads it.
     */
    public String birthday;
    public String address;
    public String nativePlace;// 籍贯
    public String carId;
    public String job;
    public String blood;
    public String sosMan;
    public String sosPhone;
    public String certNo;
    public String insuranceTravelNo;
    public String createTime;
    public String del;
    public String carShowNo;        // 车辆编号
    /**
     * Per-user copy of this value; UserCache also keeps a static imToken that is separate from
     * this field.
     */
    public String imToken;
    public UserCancelInfo cancellationInfo; // pending account-clear request, null when none
    /**
     * May be null or empty when the reply has no roles, so check it before iterating.
     */
    public List<UserRole> roles;            // 角色, e.g. ROLE_RESCUE
}
