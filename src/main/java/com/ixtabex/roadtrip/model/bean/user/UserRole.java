/*
 * Serializable holder, with no methods, for int ids and authority name and code strings.
 */
package com.ixtabex.roadtrip.model.bean.user;

import java.io.Serializable;

public class UserRole implements Serializable {
    public int id;
    public int roleId;
    public String authorityName;//    角色中文名称
    public String authorityCode;//    String角色代码
    public int userId;
}
