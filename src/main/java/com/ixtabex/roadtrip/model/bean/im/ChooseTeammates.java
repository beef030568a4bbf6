/*
 * Mutable row model for the teammate chooser. The constructor copies every column as given, and
 * selected is the only field with a setter besides its public access. friendId is a String here,
 * while id and userId are ints.
 */
package com.ixtabex.roadtrip.model.bean.im;

/**
 * A row of the teammate chooser: a friend (or a team member) and whether it is picked.
 */
public class ChooseTeammates {

    public int id;
    public int userId;
    public String friendId;
    public String friendNickname;
    public String friendPhone;
    public String friendName;
    public String friendIcon;
    public String remarkName;
    /**
     * Whether the row is picked in the chooser; it starts with the constructor's value.
     */
    public boolean selected;
    /**
     * Set only at construction; it has no getter or setter and is read directly.
     */
    public boolean joined;

    public ChooseTeammates(int id, int userId, String friendId, String friendNickname, String friendPhone,
                           String friendName, String friendIcon, String remarkName, boolean selected, boolean joined) {
        this.id = id;
        this.userId = userId;
        this.friendId = friendId;
        this.friendNickname = friendNickname;
        this.friendPhone = friendPhone;
        this.friendName = friendName;
        this.friendIcon = friendIcon;
        this.remarkName = remarkName;
        this.selected = selected;
        this.joined = joined;
    }

    public String getFriendId() {
        return friendId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
