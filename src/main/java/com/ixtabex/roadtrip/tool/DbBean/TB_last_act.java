/*
 * Maps one row of the tb_last_act table through xUtils annotations: a user's activity of a given
 * type, with its times, state, distance, duration and route ids.
 */
package com.ixtabex.roadtrip.tool.DbBean;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "tb_last_act")
public class TB_last_act implements Serializable {

    /**
     * Values meant for actType; only these two type constants are declared here.
     */
    public static final int TYPE_REC=0;
    public static final int TYPE_NAV=1;

    /**
     * The database generates this primary key on insert, so it need not be set before saving.
     */
    @Column(name = "id", isId = true, autoGen = true)
    public int id;
    @Column(name = "user_id")
    public int userId;
    @Column(name = "active_time")
    public String activeTime;
    @Column(name = "act_type")
    public int actType;
    @Column(name = "state")
    public int state;
    @Column(name = "cache_route_id")
    public int cacheRouteId;
    @Column(name = "total_mile")
    public double totalMile;
    @Column(name = "duration")
    public int duration;
    /**下一个导航类型，默认-1*/
    @Column(name = "next_nav")
    public int nextNav=-1;
    @Column(name = "create_time")
    public String createTime;
    @Column(name = "pre_route_id")
    public int preRouteId;
    @Column(name = "nav_way_name")
    public String navWayName;
}
