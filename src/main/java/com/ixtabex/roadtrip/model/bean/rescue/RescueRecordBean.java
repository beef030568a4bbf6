/*
 * Plain holder for one rescue record from the server. Each field has a getter and is also public.
 * The record holds the rescuer's name and phone, the target's name and coordinates, a status code,
 * and the distance and creation time as text.
 */
package com.ixtabex.roadtrip.model.bean.rescue;

/**
 * One rescue task of the rescuer, as the server lists it.
 */
public class RescueRecordBean {
    /**
     * A long, so ids beyond int range still fit.
     */
    public long id;
    public int status;
    public String realName;
    public String phone;
    public String targetRealName;
    /**
     * The target's position is kept as a latitude and longitude pair of doubles.
     */
    public double targetLatitude;
    public double targetLongitude;
    /**
     * Distance and creation time stay strings exactly as the server sent them; nothing here parses
     * them.
     */
    public String targetDistance;
    public String createTime;

    public long getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public String getRealName() {
        return realName;
    }

    public String getPhone() {
        return phone;
    }

    public String getTargetRealName() {
        return targetRealName;
    }

    public double getTargetLatitude() {
        return targetLatitude;
    }

    public double getTargetLongitude() {
        return targetLongitude;
    }

    public String getTargetDistance() {
        return targetDistance;
    }

    public String getCreateTime() {
        return createTime;
    }
}
