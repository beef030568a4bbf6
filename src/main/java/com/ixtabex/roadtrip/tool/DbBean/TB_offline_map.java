/*
 * Maps one row of tb_map_info, the record of an offline map download, through xUtils annotations,
 * with an auto-incremented id. Progress is counted in the long fields downCount, tileCount and
 * totalCount, and status flags are int codes described in the field comments. A newly built object
 * holds size 0, finished 0, stop 0, onlyWifi 1 and mapType 2, so inserting it unchanged stores an
 * unfinished, unpaused, Wi-Fi-only map of type 2.
 */
package com.ixtabex.roadtrip.tool.DbBean;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "tb_map_info")
public class TB_offline_map implements Serializable {

    @Column(name = "id", isId = true, autoGen = true)
    public int id;

    @Column(name = "name")
    public String name;

    @Column(name = "dir")
    public String dir;

    /**
     * levels, center, zxy, polygon and extent are all plain text columns, so any list or
     * coordinate structure they hold has to be encoded into the string and parsed back out of it.
     */
    @Column(name = "levels")
    public String levels;

    @Column(name = "center")
    public String center;

    @Column(name = "zxy")
    public String zxy;

    @Column(name = "polygon")
    public String polygon;

    @Column(name = "extent")
    public String extent;

    @Column(name = "map_uuid")
    public long mapUuid;

    /**
     * 完成下载的瓦片数
     */
    @Column(name = "down_count")
    public long downCount;

    /**
     * 瓦片数
     */
    @Column(name = "tile_count")
    public long tileCount;

    /**
     * 瓦片数
     */
    @Column(name = "total_count")
    public long totalCount;

    /**
     * 占用容量
     */
    @Column(name = "size")
    public long size = 0;

    /**
     * 状态. 0-未完成, 1-已完成
     */
    @Column(name = "finished")
    public int finished = 0;

    /**
     * 暂停标识, 0-正常下载, 1-暂停, 2-重新下载
     */
    @Column(name="stop")
    public int stop = 0;

    /**
     * wifi下下载
     */
    @Column(name = "only_wifi")
    public int onlyWifi = 1;

    /**
     * 地图类型 0-删除, 1-百度地图, 2-测试离线瓦片
     */
    @Column(name="map_type")
    public int mapType = 2;

    /**
     * 删除标识 0-可删除，1-删除。
     */
    @Column(name = "del")
    public int del;

    /**
     * 用户id
     */
    @Column(name = "user_id")
    public int userId;

    /**
     * 创建时间
     */
    @Column(name = "create_time")
    public String createTime;

    /**
     * 更新时间
     */
    @Column(name = "update_time")
    public String updateTime;

}
