package com.ixtabex.roadtrip.tool.DbBean;

import java.io.Serializable;
import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "tb_route_info")
public class TB_route implements Serializable {

    public static final int TYPE_LOCAL = 1;
    public static final int TYPE_SERVER = 2;


    @Column(name = "id")
    public int id;

    @Column(isId = true, autoGen = true, name = "_id")
    public int _id;

    @Column(name = "localId")
    public int localId;

    @Column(name = "name")
    public String name;

    @Column(name = "create_time")
    public String createTime;

    @Column(name = "update_time")
    public String updateTime;

    @Column(name = "duration")
    public int duration;

    @Column(name = "distance")
    public double distance;

    @Column(name = "latitude")
    public double latitude;

    @Column(name = "longitude")
    public double longitude;

    /**
     * Has no column annotation, so it is not stored with the route row and must be filled in
     * separately.
     */
    public List<TB_point> points;

}
