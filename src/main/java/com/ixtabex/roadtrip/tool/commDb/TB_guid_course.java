/*
 * Maps one row of tb_guid_course through xUtils annotations, with an auto-incremented id. remark
 * holds the course name, state and type are int codes, and createTime and updateTime are stored as
 * plain strings.
 */
package com.ixtabex.roadtrip.tool.commDb;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 引导线课程表
 **/
@Table(name = "tb_guid_course")
public class TB_guid_course implements Serializable {

    /**
     * 自增id
     */
    @Column(name = "id", isId = true, autoGen = true)
    public int id;

    /**
     * 课程名称
     */
    @Column(name = "remark")
    public String remark;

    /**
     * 课程状态
     */
    @Column(name = "state")
    public int state;

    /**
     * 课程类型 1 本地
     */
    @Column(name = "type")
    public int type;

    /**
     * 用户id
     */
    @Column(name="user_id")
    public int userId;

    @Column(name = "create_time")
    public String createTime;

    @Column(name = "update_time")
    public String updateTime;
}
