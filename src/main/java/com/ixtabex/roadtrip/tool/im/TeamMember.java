/*
 * Maps one group member row of tb_im_team_member through xUtils annotations and lets the object
 * pass between Android components as a Parcelable. writeToParcel writes id, account, uuid, desc
 * and button in that order, and the Parcel constructor that CREATOR calls reads them back in the
 * same order. nickName, icon and topicId are not part of the parcel, so they come back null.
 */
package com.ixtabex.roadtrip.tool.im;

import android.os.Parcel;
import android.os.Parcelable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "tb_im_team_member")
public class TeamMember implements Parcelable {

    public static String table_name = "tb_im_team_member";

    @Column(name = "id", isId = true, autoGen = true)
    public int id;

    /**
     * 账户
     */
    @Column(name = "account")
    public String account;

    public int button;

    /**
     * 用户uuid
     */
    @Column(name = "uuid")
    public long uuid;

    /**
     * 用户备注名称
     */
    @Column(name = "desc")
    public String desc;

    /**
     * 用户昵称
     */
    @Column(name = "nick_name")
    public String nickName;

    /**
     * 用户头像地址
     */
    @Column(name = "icon")
    public String icon;

    /**
     * 群组id
     */
    @Column(name = "topic_id")
    public String topicId;

    public TeamMember() {

    }

    public TeamMember(int button){
        this.button = button;
    }

    public TeamMember(Parcel in) {
        id = in.readInt();
        account = in.readString();
        uuid = in.readLong();
        desc = in.readString();
        button = in.readInt();
    }

    public static final Parcelable.Creator<TeamMember> CREATOR = new Parcelable.Creator<TeamMember>() {
        @Override
        public TeamMember createFromParcel(Parcel in) {
            return new TeamMember(in);
        }

        @Override
        public TeamMember[] newArray(int size) {
            return new TeamMember[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any field added here must be read at the same position in the Parcel constructor, or every
     * later read takes the wrong value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeInt(id);
        dest.writeString(account);
        dest.writeLong(uuid);
        dest.writeString(desc);
        dest.writeInt(button);
    }
}
