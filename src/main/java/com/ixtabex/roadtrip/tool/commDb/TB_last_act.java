/*
 * Maps one row of tb_last_act, the record of the last drive or navigation activity, through xUtils
 * annotations with an auto-incremented id. The class constants name the actType codes, and nextNav
 * starts at -1 on a new object. The state field separates an activity still in progress from one
 * whose duration has already been computed.
 */
package com.ixtabex.roadtrip.tool.commDb;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 上一次活动
 */
@Table(name = "tb_last_act")
public class TB_last_act implements Serializable {
    /**
     * These are the codes for actType: TYPE_REC is 0 and TYPE_NAV is 1. They are static constants,
     * not columns, so they are not stored.
     */
    public static final int TYPE_REC = 0; // 行车
    public static final int TYPE_NAV = 1; // 导航

    /**
     * 自增id
     */
    @Column(name = "id", isId = true, autoGen = true)
    public int id;

    /**
     * 用户id
     */
    @Column(name="user_id")
    public int userId;

    /**
     * 活动持续时间(毫秒)
     */
    @Column(name="duration")
    public int duration;

    /**
     * 总公里数
     */
    @Column(name="total_mile")
    public double totalMile;

    /**
     * 下一次活动类型.-1-没有设置，
     */
    @Column(name="next_nav")
    public int nextNav = -1;

    /**
     * 上一次活动类型. 0-行车, 1-导航
     */
    @Column(name="act_type")
    public int actType;

    @Column(name="pre_route_id")
    public int preRouteId;

    /**
     * 缓存的路线Id
     */
    @Column(name="cache_route_id")
    public int cacheRouteId;

    /**
     * 状态, 0-当前活动(没有计算过duration), 1-活动数据(已经计算过duration)
     */
    @Column(name="state")
    public int state;

    /**
     * 活动时间: 宝马模式从Activity 启动时的时间
     */
    @Column(name = "active_time")
    public String activeTime;

    /**
     * 导航路名
     */
    @Column(name = "nav_way_name")
    public String navWayName;

    @Column(name = "create_time")
    public String createTime;
}
