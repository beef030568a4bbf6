package com.ixtabex.roadtrip.tool.DbBean;

import android.os.Parcel;
import android.os.Parcelable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "tb_point_info")
public class TB_point implements Parcelable {

    @Column(name = "id")
    public int id;

    @Column(name = "name")
    public String name;

    @Column(name = "route_id")
    public int routeId;

    @Column(name = "icon")
    public String icon;

    @Column(name = "head")
    public String head;

    @Column(name = "fence_distance")
    public int fenceDistance;

    /**
     * Stored under the speed_type column, not under a column named after the field.
     */
    @Column(name = "speed_type")
    public int maxSpeedStart;

    @Column(name = "max_speed")
    public double maxSpeed;

    @Column(name = "altitude")
    public double altitude;

    @Column(name = "longitude")
    public double longitude;

    @Column(name = "latitude")
    public double latitude;

    @Column(name = "section_distance")
    public double sectionDistance;

    @Column(name = "mile")
    public double mile;

    @Column(name = "type")
    public int type;


    @Column(name = "create_time")
    public String createTime;

    @Column(name = "update_time")
    public String updateTime;

    @Column(name = "creater")
    public String creater;

    @Column(name = "firstRouteAnn")
    public boolean firstRouteAnn;

    @Column(name = "allFence")
    public boolean allFence;

    /**
     * xUtils assigns this on insert; until a point is saved it stays 0, so any two unsaved points
     * are equal under equals.
     */
    @Column(isId = true, autoGen = true, name = "_id")
    public int _id;

    /**
     * Has no column, so it is never saved to the table, yet writeToParcel still carries it across.
     */
    public boolean select;

    /**
     * Metres from the current position, filled in by the place search; not stored.
     */
    public int distance;



    public TB_point() {
    }

    /**
     * Two points are equal only when their _id keys match; every other field, including name and
     * coordinates, is ignored.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (this == obj) {
            return true;
        } else if (obj instanceof TB_point) {
            return ((TB_point) obj)._id == this._id;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return _id;
    }

    /**
     * Reads in exactly the order writeToParcel writes; swapping two reads of the same type, such
     * as longitude and latitude, would silently exchange their values. Each boolean arrives as one
     * byte, where nonzero means true. distance is not read, so it comes back as 0.
     */
    protected TB_point(Parcel in) {
        _id = in.readInt();
        id = in.readInt();
        routeId = in.readInt();
        name = in.readString();
        altitude = in.readDouble();
        mile = in.readDouble();
        fenceDistance = in.readInt();
        longitude = in.readDouble();
        latitude = in.readDouble();
        sectionDistance = in.readDouble();
        type = in.readInt();
        maxSpeedStart = in.readInt();
        maxSpeed = in.readDouble();
        allFence = in.readByte() != 0;
        firstRouteAnn = in.readByte() != 0;
        createTime = in.readString();
        updateTime = in.readString();
        select = in.readByte() != 0;
        creater = in.readString();
        head = in.readString();
        icon = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(_id);
        dest.writeInt(id);
        dest.writeInt(routeId);
        dest.writeString(name);
        dest.writeDouble(altitude);
        dest.writeDouble(mile);
        dest.writeInt(fenceDistance);
        dest.writeDouble(longitude);
        dest.writeDouble(latitude);
        dest.writeDouble(sectionDistance);
        dest.writeInt(type);
        dest.writeInt(maxSpeedStart);
        dest.writeDouble(maxSpeed);
        dest.writeByte((byte) (allFence ? 1 : 0));
        dest.writeByte((byte) (firstRouteAnn ? 1 : 0));
        dest.writeString(createTime);
        dest.writeString(updateTime);
        dest.writeByte((byte) (select ? 1 : 0));
        dest.writeString(creater);
        dest.writeString(head);
        dest.writeString(icon);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Android rebuild points, singly or as arrays, from a parcel through the protected
     * constructor.
     */
    public static final Creator<TB_point> CREATOR = new Creator<TB_point>() {
        @Override
        public TB_point createFromParcel(Parcel in) {
            return new TB_point(in);
        }

        @Override
        public TB_point[] newArray(int size) {
            return new TB_point[size];
        }
    };
}
