/*
 * Maps one row of tb_tile_png, which tracks tile download progress for one map, through xUtils
 * annotations with an auto-incremented long id. A row points to its map by both map_id and
 * mapUuid. The two argument-taking constructors set only mapUuid, dir and optionally createTime,
 * and leave the counters and flags at zero.
 */
package com.ixtabex.roadtrip.tool.DbBean;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "tb_tile_png")
public class TB_tile_png implements Serializable {

    @Column(name = "id", isId = true, autoGen = true)
    public long id;

    @Column(name = "map_id")
    public int map_id;

    /**
     * 已经下载的zxy文件或已经下载量
     */
    @Column(name = "current_size")
    public long currentSize;

    /**
     * 等级中心点x,y, 百度地图
     */
    @Column(name = "center")
    public String center;

    @Column(name = "map_uuid")
    public long mapUuid;

    @Column(name = "create_time")
    public String createTime;

    /**
     * 瓦片文件目录
     */
    @Column(name = "dir")
    public String dir;

    /**
     * zxy总数
     */
    @Column(name = "size")
    public long size;

    /**
     * 完成状态
     */
    @Column(name = "finished")
    public int finished;

    /**
     * 暂停状态
     */
    @Column(name = "stop")
    public int stop;

    /**
     * This column is text here, while only_wifi in tb_map_info is an int, so copying between the
     * two tables needs a conversion.
     */
    @Column(name = "only_wifi")
    public String onlyWifi;

    public TB_tile_png() {
    }

    public TB_tile_png(long mapUuid, String dir) {
        this.mapUuid = mapUuid;
        this.dir = dir;
    }

    public TB_tile_png(long mapUuid, String createTime, String dir) {
        this.mapUuid = mapUuid;
        this.createTime = createTime;
        this.dir = dir;
    }
}
