/*
 * Maps one chat group row of tb_im_group through xUtils annotations, and also carries in-memory
 * data for display. members, redPointVisibility and lastMessage have no @Column, so they are never
 * written to or read from the table, and after a query they hold null or false.
 */
package com.ixtabex.roadtrip.tool.im;

import java.io.Serializable;
import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "tb_im_group")
public class GroupBean implements Serializable {

    public static String table_name = "tb_im_group";

    /**
     * 数据库自增id
     */
    @Column(name = "id", isId = true, autoGen = true)
    public int id;

    /**
     * 用户id
     */
    @Column(name="user_id")
    public int userId;

    /**
     * 群组id
     */
    @Column(name = "topic_id")
    public String topicId;

    /**
     * 群组名称
     */
    @Column(name = "topic_name")
    public String topicName;

    /**
     * 群主account
     */
    @Column(name = "owner_account")
    public String ownerAccount;

    /**
     * 群主uuid
     */
    @Column(name = "owner_uuid")
    public long ownerUuid;

    /**
     * 扩展信息
     */
    @Column(name = "extra")
    public String extra;

    /**
     * 群成员
     */
    public List<TeamMember> members;

    public boolean redPointVisibility;

    public MIMessage lastMessage;

    @Column(name="last_pull_time")
    public long lastPullTime;

    @Column(name="start_chat_time")
    public long startChatTime;

}
