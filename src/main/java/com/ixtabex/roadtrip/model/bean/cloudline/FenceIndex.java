/*
 * Describes one entry of a fence's index as a row of tb_fence_index, tied back to its fence
 * through fenceId and fenceIndexId. Each entry marks a span of point numbers from minId to maxId,
 * and carries two latitude/longitude pairs and a leaf flag. fencePoints has no @Column, so its
 * points are only held in memory and are absent from a row loaded from the table. Accessors do
 * nothing beyond reading and writing the fields.
 */
package com.ixtabex.roadtrip.model.bean.cloudline;

import com.ixtabex.roadtrip.tool.DbBean.TB_point;

import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "tb_fence_index")
public class FenceIndex {

    /**
     * id : 7
     * fenceId : 4
     * name : tree
     * leaf : 1
     * minId : 45
     * maxId : 45
     * latitude1 : 38.8967647072
     * longitude1 : 121.518360553
     * latitude2 : 38.8967647072
     * longitude2 : 121.518360553
     */


    @Column(name = "_id", isId = true, autoGen = true)
    public long _id;
    /**
     * id is a separate column from the generated _id; nothing in this class links the two.
     */
    @Column(name = "id")
    public long id;

    public List<TB_point> fencePoints;


    @Column(name = "fence_id")
    public long fenceId;//cloudline.fenceInfo.id
    @Column(name = "fence_index_id")
    public long fenceIndexId;//cloudline.fenceInfo.indexs.id
    @Column(name = "name")
    public String name;
    @Column(name = "leaf")
    public int leaf;
    /**
     * Per the sample, minId and maxId can be equal: 45 to 45 marks a span that starts and ends on
     * the same point.
     */
    @Column(name = "min_id")
    public int minId;//区域库开始点序
    //该区域库 结束点序（本区间的最后一个点的绝对序号，如遇结束点，为最后一个点绝对序号，不跨景）
    @Column(name = "max_id")
    public int maxId;
    /**
     * In the sample the first and second coordinate pairs are identical, matching that one-point
     * span.
     */
    @Column(name = "latitude1")
    public double latitude1;
    @Column(name = "longitude1")
    public double longitude1;
    @Column(name = "latitude2")
    public double latitude2;
    @Column(name = "longitude2")
    public double longitude2;


    public long getFenceId() {
        return fenceId;
    }

    public long getFenceIndexId() {
        return fenceIndexId;
    }

    /**
     * Returns the list reference itself, or null if it was never set.
     */
    public List<TB_point> getFencePoints() {
        return fencePoints;
    }

    public long getId() {
        return id;
    }

    public double getLatitude1() {
        return latitude1;
    }

    public double getLatitude2() {
        return latitude2;
    }

    public int getLeaf() {
        return leaf;
    }

    public double getLongitude1() {
        return longitude1;
    }

    public double getLongitude2() {
        return longitude2;
    }

    public int getMaxId() {
        return maxId;
    }

    public int getMinId() {
        return minId;
    }

    public String getName() {
        return name;
    }

    public void setFenceId(long fenceId) {
        this.fenceId = fenceId;
    }

    public void setFenceIndexId(long fenceIndexId) {
        this.fenceIndexId = fenceIndexId;
    }

    public void setFencePoints(List<TB_point> fencePoints) {
        this.fencePoints = fencePoints;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLatitude1(double latitude1) {
        this.latitude1 = latitude1;
    }

    public void setLatitude2(double latitude2) {
        this.latitude2 = latitude2;
    }

    public void setLeaf(int leaf) {
        this.leaf = leaf;
    }

    public void setLongitude1(double longitude1) {
        this.longitude1 = longitude1;
    }

    public void setLongitude2(double longitude2) {
        this.longitude2 = longitude2;
    }

    public void setMaxId(int maxId) {
        this.maxId = maxId;
    }

    public void setMinId(int minId) {
        this.minId = minId;
    }

    public void setName(String name) {
        this.name = name;
    }
}
