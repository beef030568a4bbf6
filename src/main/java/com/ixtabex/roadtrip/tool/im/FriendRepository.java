/*
 * Keeps the local xUtils tables of friends, teams, team members and chat messages, all through
 * static methods on the shared DBTools.db. Friend and team rows are scoped by a user_id column,
 * while team member rows are keyed only by topic_id. saveContacts and saveGroup replace rows
 * wholesale, but first copy local-only fields over from the old rows. saveGroup also fills member
 * names from the friend rows via getContact. Each database call sits in a try that prints the
 * exception, so a failure shows up as null, an empty list, false or a silent no-op.
 */
package com.ixtabex.roadtrip.tool.im;

import com.ixtabex.roadtrip.model.bean.user.UserCache;
import com.ixtabex.roadtrip.tool.DBTools;
import com.module.tools.network.JsonUtil;

import net.sourceforge.pinyin4j.PinyinHelper;

import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The local copy of the signed-in user's friends, teams and chat messages (xUtils tables).
 */
public class FriendRepository {

    /** Debug runs pull at once after the IM login. */
    public static boolean debugMode = false;

    /**
     * The friend of userId whose id, or phone, is key; null when there is none.
     */
    public static Contact getContact(int userId, String key) {
        // key is compared against both friend_id and friend_phone, so one lookup serves an id or a
        // phone number. A database error also gives null, the same as no friend.
        try {
            return DBTools.db.selector(Contact.class).where("user_id", "=", userId)
                    .and(WhereBuilder.b("friend_id", "=", key).or("friend_phone", "=", key)).findFirst();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * All friends of userId by letter, or those whose ids are in ids ("12,34,"); null ids: all.
     */
    public static synchronized List<Contact> loadContacts(int userId, String ids) {
        try {
            WhereBuilder where = WhereBuilder.b("user_id", "=", userId);
            // A null ids keeps only the user filter. split drops the trailing empty piece, so
            // "12,34," gives [12, 34] for the in clause.
            if (ids != null) {
                where.and("friend_id", "in", Arrays.asList(ids.split(",")));
            }
            // Sorted by index letter, then by row id within a letter. A null from findAll is
            // turned into an empty list.
            List<Contact> list = DBTools.db.selector(Contact.class).where(where).orderBy("letter").orderBy("id").findAll();
            return list == null ? new ArrayList<>() : list;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Replaces userId's friends with the server's list; each keeps its card numbers.
     */
    public static synchronized void saveContacts(int userId, List<Contact> friends) {
        try {
            // This pass reads the old rows through getContact, so it has to run before the delete
            // below; after it, the card numbers and the server-change flag would be lost.
            for (Contact friend : friends) {
                Contact old = getContact(userId, String.valueOf(friend.friendId));
                friend.userId = userId;
                if (old != null) {
                    friend.cardNo = old.cardNo;
                    friend.localNo = old.localNo;
                    friend.selectNo = old.selectNo;
                    friend.serverChange = old.serverChange;
                }
                // The index name is the remark when one is set, else the nickname; with neither,
                // first becomes '#'.
                String name = friend.remarkName == null || friend.remarkName.isEmpty() ? friend.friendNickname : friend.remarkName;
                char first = name == null || name.isEmpty() ? '#' : Character.toUpperCase(name.charAt(0));
                // A Chinese character goes under the initial of its (first) pinyin.
                String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(first);
                // pinyin4j gives null for a non-Chinese character, so a Latin letter keeps its own
                // upper case; a first pinyin of zhang1 gives Z.
                if (pinyin != null && pinyin.length > 0) {
                    first = Character.toUpperCase(pinyin[0].charAt(0));
                }
                // Anything outside A to Z, such as the digit in "7up", is filed under #.
                friend.letter = first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
            }
            // Deleting all of this user's rows drops friends missing from the server's list.
            // saveBindingId then inserts each friend and writes the new row id back into the bean.
            DBTools.db.delete(Contact.class, WhereBuilder.b("user_id", "=", userId));
            for (Contact friend : friends) {
                DBTools.db.saveBindingId(friend);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean updateContact(Contact contact, int userId) {
        try {
            contact.userId = userId;
            DBTools.db.update(contact);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Scoped to UserCache.id, so it removes only a friend of the signed-in user.
     */
    public static void deleteFriend(int friendId) {
        try {
            DBTools.db.delete(Contact.class, WhereBuilder.b("user_id", "=", UserCache.id).and("friend_id", "=", friendId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updateRemark(String remark, int friendId, int userId) {
        update(friendId, userId, new KeyValue("remark_name", remark));
    }

    public static void updateLocalNo(String localNo, int friendId, int userId) {
        update(friendId, userId, new KeyValue("local_no", localNo));
    }

    public static void updateSelectNo(String selectNo, int friendId, int userId) {
        // selectNo must be a decimal int string. Integer.parseInt runs before update's try, so
        // anything else throws NumberFormatException to the caller.
        update(friendId, userId, new KeyValue("select_no", Integer.parseInt(selectNo)));
    }

    public static void setServerChangeFlag(int flag, int friendId, int userId) {
        update(friendId, userId, new KeyValue("server_change", flag));
    }

    /**
     * Sets one column on the rows of this user and friend; no matching row means nothing changes.
     */
    private static void update(int friendId, int userId, KeyValue value) {
        try {
            DBTools.db.update(Contact.class, WhereBuilder.b("user_id", "=", userId).and("friend_id", "=", friendId), value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The payload of the last single-chat message with this friend; null when there is none.
     */
    public static PayLoadBean parsePayload(Contact contact) {
        try {
            String me = String.valueOf(contact.userId), friend = String.valueOf(contact.friendId);
            // Matches single-chat messages in either direction between the two accounts, leaves
            // out those whose del is not 0, and takes the newest by descending timestamp.
            MIMessage last = DBTools.db.selector(MIMessage.class).where("is_single", "=", MIMessage.SINGLE_CHAT)
                    .and("del", "=", 0)
                    .and(WhereBuilder.b("from_account", "=", me).and("to_account", "=", friend)
                            .or(WhereBuilder.b("from_account", "=", friend).and("to_account", "=", me)))
                    .orderBy("timestamp", true).findFirst();
            return last == null ? null : JsonUtil.<PayLoadBean>getBean(last.payload, PayLoadBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void saveMessage(MIMessage message) {
        try {
            DBTools.db.saveBindingId(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static List<TeamMember> getTeamMembers(String topicId) {
        try {
            // Ordered by row id, which follows the order saveGroup inserted the members in.
            List<TeamMember> list = DBTools.db.selector(TeamMember.class).where("topic_id", "=", topicId).orderBy("id").findAll();
            return list == null ? new ArrayList<>() : list;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public static TeamMember findMember(String account) {
        try {
            // Looks up by account alone, so an account in several teams gets the first matching
            // row of any team.
            return DBTools.db.selector(TeamMember.class).where("account", "=", account).findFirst();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Stores the team and its members (names and icons from the address book); returns it.
     */
    public static GroupBean saveGroup(GroupBean group) {
        try {
            // Reusing the old row id makes saveOrUpdate overwrite the team instead of adding a
            // second row. The pull and chat times are local values that a freshly built bean does
            // not carry.
            GroupBean old = DBTools.db.selector(GroupBean.class).where("topic_id", "=", group.topicId)
                    .and("user_id", "=", group.userId).findFirst();
            if (old != null) {
                group.id = old.id;
                group.lastPullTime = old.lastPullTime;
                group.startChatTime = old.startChatTime;
            }
            DBTools.db.saveOrUpdate(group);
            // Members are deleted by topic and reinserted, so the table matches group.members once
            // the loop finishes.
            DBTools.db.delete(TeamMember.class, WhereBuilder.b("topic_id", "=", group.topicId));
            for (TeamMember member : group.members) {
                // The signed-in user takes name and icon from UserCache. Others take nickname,
                // remark (as desc) and icon from the friend table, and a non-friend keeps what the
                // bean had.
                if (member.account.equals(String.valueOf(UserCache.id)) && UserCache.userInfo != null) {
                    member.nickName = UserCache.userInfo.nickName;
                    member.icon = UserCache.userInfo.icon;
                } else {
                    Contact friend = getContact(UserCache.id, member.account);
                    if (friend != null) {
                        member.nickName = friend.friendNickname;
                        member.desc = friend.remarkName;
                        member.icon = friend.friendIcon;
                    }
                }
                DBTools.db.saveBindingId(member);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The bean is returned even when a step failed, so a failed save looks like a good one to
        // the caller.
        return group;
    }

    public static void deleteGroup(String topicId) {
        try {
            // The team row goes only for the current user, but the member rows go for the whole
            // topic.
            DBTools.db.delete(GroupBean.class, WhereBuilder.b("topic_id", "=", topicId).and("user_id", "=", UserCache.id));
            DBTools.db.delete(TeamMember.class, WhereBuilder.b("topic_id", "=", topicId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
