/*
 * Maps one row of the xUtils table tb_push_rescue through @Table and @Column annotations, and is
 * Serializable so that a whole record can be passed as one object.
 */
package com.ixtabex.roadtrip.model.bean.push;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "tb_push_rescue")
public class TB_PushRescue implements Serializable {

    /**
     * id is the String primary key, marked by isId = true.
     */
    @Column(name = "id", isId = true)
    public String id;

    public String content;
    @Column(name = "message_type")
    public String messageType;

    @Column(name = "status")
    public int status;

    @Column(name = "target_real_name")
    public String targetRealName;

    @Column(name = "target_latitude")
    public double targetLatitude;
    @Column(name = "target_longitude")
    public double targetLongitude;

    @Column(name = "time")
    public long time;

    public TB_PushRescue() {

    }

    /**
     * Leaves content null and time at 0.
     */
    public TB_PushRescue(String id, String messageType, int status, String targetRealName, double targetLatitude, double targetLongitude) {
        this.id = id;
        this.messageType = messageType;
        this.status = status;
        this.targetRealName = targetRealName;
        this.targetLatitude = targetLatitude;
        this.targetLongitude = targetLongitude;
    }
}
