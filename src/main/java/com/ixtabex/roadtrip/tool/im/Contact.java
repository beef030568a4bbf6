package com.ixtabex.roadtrip.tool.im;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * One friend of the signed-in user (userId), as the address book keeps it.
 */
@Table(name = "tb_im_contact")
public class Contact implements Serializable {

    @Column(name = "id", isId = true, autoGen = true)
    public int id;

    @Column(name = "user_id")
    public int userId;

    /** The friend's user id, also the friend's IM account. */
    @Column(name = "friend_id")
    public int friendId;

    @Column(name = "friend_nickname")
    public String friendNickname;

    @Column(name = "friend_name")
    public String friendName;

    @Column(name = "friend_phone")
    public String friendPhone;

    @Column(name = "friend_icon")
    public String friendIcon;

    @Column(name = "remark_name")
    public String remarkName;

    /** The BeiDou card number the friend's box reported. */
    @Column(name = "card_no")
    public String cardNo;

    /** The card number set by hand. */
    @Column(name = "local_no")
    public String localNo;

    /** 2: send to localNo by default; anything else: cardNo. */
    @Column(name = "select_no")
    public int selectNo;

    /** 1: cardNo changed since the user last saw it. */
    @Column(name = "server_change")
    public int serverChange;

    /** A to Z (or #) by the shown name, for the side bar. */
    @Column(name = "letter")
    public String letter;

    public boolean redPointVisibility;

    /** The last message with this friend. */
    public PayLoadBean payLoadBean;
}
