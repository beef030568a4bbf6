/*
 * Describes one fence as a row of tb_fence_info, with the owning business object given by busiId
 * and busiType and the fence kind given by type. Its index entries and points are held in the
 * indexs and points lists. These lists lack @Column, so they are not stored in this row and are
 * not filled when the row is loaded. FenceIndex has a fenceId field for linking back to a fence.
 */
package com.ixtabex.roadtrip.model.bean.cloudline;

import com.ixtabex.roadtrip.tool.DbBean.TB_point;

import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "tb_fence_info")
public class FenceInfo {

    /**
     * 本地数据库自增的id
     */
    @Column(name = "_id", isId = true, autoGen = true)
    public long _id;

    /**
     * 电子围栏对应id
     */
    @Column(name = "id")
    public long id;


    @Column(name = "name")
    public String name;
    @Column(name = "parent_id")
    public int parentId;


    /**
     * 路线的id
     */
    @Column(name = "busi_id")
    public long busiId;

    /**
     * 1 路线 2 点位
     */
    @Column(name = "busi_type")
    public int busiType;

    /**
     * 1-表示：电子围栏，2-表示：避让
     */
    @Column(name = "type")
    public int type;
    /**
     * createTime is raw text and is not parsed.
     */
    @Column(name = "create_time")
    public String createTime;
    /**
     * The field is named indexs; setIndexs takes a parameter named indexes but assigns this same
     * field.
     */
    public List<FenceIndex> indexs;
    public List<TB_point> points;

    public long getBusiId() {
        return busiId;
    }

    public int getBusiType() {
        return busiType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public long getId() {
        return id;
    }

    /**
     * Returns the stored list itself, or null if it was never set.
     */
    public List<FenceIndex> getIndexs() {
        return indexs;
    }

    public String getName() {
        return name;
    }

    public int getParentId() {
        return parentId;
    }

    public List<TB_point> getPoints() {
        return points;
    }

    public int getType() {
        return type;
    }

    public void setBusiId(long busiId) {
        this.busiId = busiId;
    }

    public void setBusiType(int busiType) {
        this.busiType = busiType;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIndexs(List<FenceIndex> indexes) {
        this.indexs = indexes;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setPoints(List<TB_point> points) {
        this.points = points;
    }

    public void setType(int type) {
        this.type = type;
    }




}
