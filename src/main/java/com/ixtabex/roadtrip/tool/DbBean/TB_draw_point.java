/*
 * Maps one row of tb_draw_point through xUtils annotations. Each @Column field becomes a column,
 * and the database generates id as an auto-incremented key on insert. Each row gives a named icon
 * or text point a lon/lat position and ties it to a map through mapId.
 */
package com.ixtabex.roadtrip.tool.DbBean;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 画图导航图标或文本数据表
 */

@Table(name = "tb_draw_point")
public class TB_draw_point implements Serializable{

    // 业务自增id
    @Column(name = "id", isId = true, autoGen = true)
    public int id;

    /*** 用户uuid*/
    @Column(name = "user_id")
    public int userId;

    /*节点相对主名称*/
    @Column(name = "name")
    public String name;

    @Column(name = "lon")
    public double lon;

    @Column(name = "lat")
    public double lat;

    /**
     * 离线地图id
     */
    @Column(name = "map_id")
    public int mapId;

    /**
     * 节点类型，1-图标，2-文本
     */
    @Column(name = "point_type")
    public int pointType;

    /*** 创建时间*/
    @Column(name = "create_time")
    public String createTime;
}
