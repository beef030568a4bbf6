/*
 * Describes one route both as a row of the tb_cloud_line table and as an in-memory object. The row
 * carries three separate ids: _id is generated by the local database, localId is set locally, and
 * id comes from the server. The route's point list and fence data hang off the object as plain
 * fields with no @Column, so they travel with it in memory but are not written to this table and
 * need their own storage. The nested PointsBean is a standalone point holder with no database
 * mapping. Accessors only read and write the public fields.
 */
package com.ixtabex.roadtrip.model.bean.cloudline;

import com.ixtabex.roadtrip.tool.DbBean.TB_point;

import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "tb_cloud_line")
public class CloudLine {

    /**
     * 本地数据库自增的id
     */
    @Column(name = "_id", isId = true, autoGen = true)
    public long _id;


    /**
     * Unrelated to _id: it is not autoGen, so the database never fills it, and it stays 0 unless
     * the code that creates the route sets it.
     */
    @Column(name = "local_id")
    public long localId;//本地标记的 可用时间戳（精确到分钟）

    /**
     * 服务器保存的id
     */
    @Column(name = "id")
    public int id;
    @Column(name = "name")
    public String name;

    /**
     * 绑定的user 信息
     */
    @Column(name = "user_id")
    public long userId;
    @Column(name = "distance")
    public double distance;
    @Column(name = "type")
    public int type;
    /**
     * Both timestamps are kept as raw text; nothing here parses or validates them.
     */
    @Column(name = "create_time")
    public String createTime;
    @Column(name = "update_time")
    public String updateTime;
    /**
     * Longitude and latitude are plain doubles with no range check, so a route whose position was
     * never set reads as 0,0.
     */
    @Column(name = "longitude")
    public double longitude;
    @Column(name = "latitude")
    public double latitude;
    @Column(name = "erp_id")
    public int erpId;

    /**
     * 0 正常 1 外部导入 服务器打乱顺序
     */
    @Column(name = "flag")
    public int flag;

    /**
     * 绑定的版本
     */
    @Column(name = "version")
    public int version;

    /**
     * 该条路线绑定的  具体电子围栏   x,y 点位
     */
    public List<TB_point> points;

    /**
     * 绑定的电子围栏 信息
     */
    public FenceInfo fenceInfo;

    /**
     * 路线ID
     */
    @Column(name = "route_race_id")
    public int routeRaceId;
    /**
     * 误差值
     */
    @Column(name = "speed_limit")
    public double speedLimit;

    /**
     * The getters and setters below only read or assign the matching public field, with no
     * validation, copying or defaulting.
     */
    public String getCreateTime() {
        return createTime;
    }

    public double getDistance() {
        return distance;
    }

    public int getErpId() {
        return erpId;
    }

    /**
     * Returns whatever was attached in memory; a route loaded from the table alone has null here
     * because fenceInfo has no column.
     */
    public FenceInfo getFenceInfo() {
        return fenceInfo;
    }

    public int getFlag() {
        return flag;
    }

    public int getId() {
        return id;
    }

    public double getLatitude() {
        return latitude;
    }

    public long getLocalId() {
        return localId;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the stored list itself, so changes made through it show up on this route; it is null
     * when points were never set.
     */
    public List<TB_point> getPoints() {
        return points;
    }

    public int getRouteRaceId() {
        return routeRaceId;
    }

    public double getSpeedLimit() {
        return speedLimit;
    }

    public int getType() {
        return type;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public long getUserId() {
        return userId;
    }

    public int getVersion() {
        return version;
    }

    /**
     * _id is generated by the database on insert through autoGen; a value set here is what xUtils
     * uses as the row's key.
     */
    public long get_id() {
        return _id;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setErpId(int erpId) {
        this.erpId = erpId;
    }

    public void setFenceInfo(FenceInfo fenceInfo) {
        this.fenceInfo = fenceInfo;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLocalId(long localId) {
        this.localId = localId;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPoints(List<TB_point> points) {
        this.points = points;
    }

    public void setRouteRaceId(int routeRaceId) {
        this.routeRaceId = routeRaceId;
    }

    public void setSpeedLimit(double speedLimit) {
        this.speedLimit = speedLimit;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    /**
     * Plain point record with public fields and no table or column annotations, so xUtils does not
     * store it; the comment below shows the shape of one point.
     */
    public static class PointsBean {

        /**
         * id : 45
         * routeId : 5
         * name : 百度
         * longitude : 121.518360553
         * latitude : 38.8967647072
         * altitude : 0
         * mile : 0
         * type : 1
         * fenceDistance : 0
         * createTime : 0000-00-00 00:00:00
         */

        public int id;
        public long routeId;
        public String name;
        public double longitude;
        public double latitude;
        /**
         * altitude, mile and fenceDistance are doubles; the sample point has all three at zero.
         */
        public double altitude;
        public double mile;
        public int type;
        public double fenceDistance;
        /**
         * Raw text, not a parsed date.
         */
        public String createTime;

        public double getAltitude() {
            return altitude;
        }

        public String getCreateTime() {
            return createTime;
        }

        public double getFenceDistance() {
            return fenceDistance;
        }

        public int getId() {
            return id;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public double getMile() {
            return mile;
        }

        public String getName() {
            return name;
        }

        public long getRouteId() {
            return routeId;
        }

        public int getType() {
            return type;
        }

        public void setAltitude(double altitude) {
            this.altitude = altitude;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setFenceDistance(double fenceDistance) {
            this.fenceDistance = fenceDistance;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public void setMile(double mile) {
            this.mile = mile;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRouteId(long routeId) {
            this.routeId = routeId;
        }

        public void setType(int type) {
            this.type = type;
        }
    }


}
