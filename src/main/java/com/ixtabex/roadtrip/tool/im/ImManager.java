/*
 * Wraps one MIMC user as a process-wide singleton that is also that user's event handler. login
 * creates the MimcUser with this object as handler. Every send goes through send, which parks the
 * message in pendingMessages by packet id until onServerAck marks it sent (1) or failed (2). Team
 * calls report only their failures directly. Team changes reaching onTopic are first saved to or
 * deleted from FriendRepository and only then passed to listeners. Listeners are held by tag and
 * called through tell.
 */
package com.ixtabex.roadtrip.tool.im;

import com.ixtabex.roadtrip.model.bean.user.UserCache;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.Logger;
import com.xiaomi.mimc.GroupSendTimeout;
import com.xiaomi.mimc.ImEvent;
import com.xiaomi.mimc.MimcUser;
import com.xiaomi.mimc.SendResult;
import com.xiaomi.mimc.SendTimeout;
import com.xiaomi.mimc.common.MIMCConstant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's MIMC client: one signed-in IM user (the account is the user id), its messages and its
 * teams (MIMC topics). Listeners registered under a tag get every IM callback; a team change is
 * also copied into the local team tables before they hear of it.
 */
public class ImManager implements MimcUser.Handler {

    public static final String appId = "2882303761517669588";
    public static final String appKey = "5111766983588";

    /**
     * Sent messages waiting for the relay's answer, by packet id.
     */
    public static final Map<String, MIMessage> pendingMessages = new LinkedHashMap<>();

    /**
     * Every IM callback; each has an empty default, so a listener overrides only what it uses.
     */
    public interface MessageListener {
        default void onHandleMessage(MIMessage message) {}

        default void onHandleGroupMessage(MIMessage message) {}

        default void onHandleImEvent(ImEvent imEvent) {}

        default void onHandleSendMessage(SendResult sendResult) {}

        default void onHandleSendMessageTimeout(SendTimeout sendTimeout) {}

        default void onHandleSendGroupMessageTimeout(GroupSendTimeout groupSendTimeout) {}

        default void onHandleOnlineStatus(MIMCConstant.OnlineStatus onlineStatus) {}

        /** group: the team as GroupBean JSON with its members. */
        default void onHandleCreateGroup(String group, boolean isSuccess) {}

        default void onHandleJoinGroup(String group, boolean isSuccess) {}

        default void onHandleQuitGroup(String group, boolean isSuccess) {}

        default void onHandleDismissGroup(String group, boolean isSuccess) {}

        default void onHandleUpdateGroup(String groupId, boolean isSuccess) {}

        /** Members joined (isJoinGroup) or left the team groupId; from: who did it. */
        default void onHandleGroupAction(String groupId, boolean isJoinGroup, String from) {}

        default void onHandleSendGroupAck(String packetId, boolean isSuccess, String groupId) {}

        default void onHandleQueryGroupInfo(String group, boolean isSuccess) {}

        default void onHandleQueryGroupsOfAccount(String groups, boolean isSuccess) {}

        default void onHandleJoinUnlimitedGroup(long topicId, int code, String msg) {}

        default void onHandleQuitUnlimitedGroup(long topicId, int code, String msg) {}

        default void onPullNotification() {}

        default void onHandlePullP2PHistory(String json, boolean isSuccess) {}

        default void onHandlePullP2THistory(String json, boolean isSuccess) {}
    }

    /**
     * A screen that follows the connection state.
     */
    public interface StatusListener {
        default void onStatusChanged(MIMCConstant.OnlineStatus status) {}
    }

    private static ImManager instance;

    private MimcUser user;
    /**
     * Keyed by tag, so adding under an existing tag replaces that listener and keeps its place in
     * the calling order. Guarded by this object's lock.
     */
    private final Map<String, MessageListener> listeners = new LinkedHashMap<>();
    private StatusListener statusListener;
    /** The message being handed to the relay, which answers before its send returns. */
    private MIMessage sendingNow;

    /**
     * Created lazily; synchronized so concurrent first calls share one instance.
     */
    public static synchronized ImManager getInstance() {
        if (instance == null) {
            instance = new ImManager();
        }
        return instance;
    }

    /**
     * The connected IM user, or null while there is none.
     */
    public static MimcUser isLoggedIn() {
        // Reads instance without locking and returns the user only when its status is ONLINE; any
        // other status counts as not logged in.
        ImManager im = instance;
        return im != null && im.user != null && im.user.getOnlineStatus() == MIMCConstant.OnlineStatus.ONLINE ? im.user : null;
    }

    /**
     * The IM user for this account (the caller connects it); the previous one is logged out.
     */
    public MimcUser login(String account) {
        // For the same account the existing user is returned untouched. A different account logs
        // the old user out first.
        if (user != null && user.account.equals(account)) {
            return user;
        }
        logout();
        user = new MimcUser(account, this);
        return user;
    }

    public void logout() {
        if (user != null) {
            user.logout();
            user = null;
        }
    }

    public MIMCConstant.OnlineStatus getOnlineStatus() {
        return user == null ? MIMCConstant.OnlineStatus.OFFLINE : user.getOnlineStatus();
    }

    public synchronized void addListener(MessageListener listener, String tag) {
        listeners.put(tag, listener);
    }

    public synchronized void removeListener(String tag) {
        listeners.remove(tag);
    }

    public void setStatusListener(StatusListener listener) {
        statusListener = listener;
    }

    /**
     * Sends a single-chat message to account to; null when offline.
     */
    public MIMessage sendMessage(String to, PayLoadBean bean, String bizType) {
        // The payload's own timestamp stamps the message. Returns null when send fails, including
        // when there is no user.
        MIMessage message = new MIMessage(bean.getTimestamp(), account(), appId, to, appKey,
                JsonUtil.getJson(bean), bizType, 0L, MIMessage.SINGLE_CHAT);
        return send(message) ? message : null;
    }

    /**
     * Sends a message to team gid; null when offline. unlimited: an unlimited group (none here).
     */
    public MIMessage sendGroupMessage(long gid, PayLoadBean bean, String bizType, boolean unlimited) {
        MIMessage message = new MIMessage(bean.getTimestamp(), account(), appId, appKey,
                JsonUtil.getJson(bean), bizType, MIMessage.GROUP_CHAT, String.valueOf(gid));
        return send(message) ? message : null;
    }

    /**
     * The old packet id entry is removed first because the new send gets a fresh packet id. The
     * result of send is ignored.
     */
    public void resend(MIMessage message) {
        synchronized (pendingMessages) {
            pendingMessages.remove(message.packetId);
        }
        send(message);
    }

    private boolean send(MIMessage message) {
        if (user == null) {
            return false;
        }
        // 0 marks the message as waiting for its ack.
        message.sending = 0;
        synchronized (pendingMessages) {
            // sendingNow lets onServerAck find the message if the ack arrives on this thread
            // inside the send call, before the packet id is known and before the message is in the
            // map.
            sendingNow = message;
            String packetId = message.isSingle == MIMessage.GROUP_CHAT
                    ? user.sendGroupMessage(Long.parseLong(message.topicId), message.payload, message.bizType)
                    : user.sendMessage(message.toAccount, message.payload, message.bizType);
            sendingNow = null;
            if (packetId == null) {
                return false;
            }
            message.packetId = packetId;
            // An early ack has already set sending to 1 or 2, so the message is not parked and the
            // map holds only messages still waiting. If no ack has come yet, sending stays 0 and
            // the message is parked under its packet id.
            if (message.sending == 0) {
                pendingMessages.put(packetId, message);
            }
            return true;
        }
    }

    /**
     * Creates a team of this user and the ids ("12,34,"); listeners hear onHandleCreateGroup.
     */
    public void createGroup(String name, String userIds) {
        // With a null user or a null result, listeners get onHandleCreateGroup(null, false).
        if (user == null || user.createTopic(name, ids(userIds)) == null) {
            tell(l -> l.onHandleCreateGroup(null, false));
        }
    }

    public void addMembers(String groupId, String userIds) {
        // join and leave are static calls, so no MimcUser instance is needed and account() falls
        // back to UserCache.id. A non-numeric groupId throws NumberFormatException.
        if (MimcUser.join(Long.parseLong(groupId), ids(userIds), account()) == null) {
            tell(l -> l.onHandleJoinGroup(null, false));
        }
    }

    public void kickMembers(String groupId, String userIds) {
        if (MimcUser.leave(Long.parseLong(groupId), ids(userIds), account(), "kick") == null) {
            // A failed kick reaches listeners as a leave action with no actor.
            tell(l -> l.onHandleGroupAction(groupId, false, null));
        }
    }

    public void quitGroup(String groupId) {
        if (MimcUser.leave(Long.parseLong(groupId), ids(account()), account(), "quit") == null) {
            tell(l -> l.onHandleQuitGroup(null, false));
        }
    }

    /**
     * Changes a team's owner, name or extra; an empty value keeps the old one.
     */
    public void updateGroup(String topicId, String owner, String name, String extra) {
        if (user == null || user.updateTopic(Long.parseLong(topicId), owner, name, extra) == null) {
            tell(l -> l.onHandleUpdateGroup(topicId, false));
        }
    }

    /**
     * The team as the relay has it now, copied into the local tables; null when there is none.
     */
    public GroupBean queryGroup(String topicId) {
        // Any number of at most 18 digits fits a long, whose largest value has 19, so parseLong
        // cannot overflow. null, "abc" or a 19-digit id return null.
        if (topicId == null || !topicId.matches("\\d{1,18}")) {
            return null;
        }
        MimcUser.Topic topic = MimcUser.topic(Long.parseLong(topicId));
        // A team that is gone, or that no longer lists this account, is removed locally.
        if (topic == null || !topic.members.contains(account())) {
            FriendRepository.deleteGroup(topicId);
            return null;
        }
        return FriendRepository.saveGroup(group(topic));
    }

    @Override
    public void onMessage(MimcUser.Packet p) {
        MIMessage message;
        // A non-zero topicId marks a team message; zero means single chat.
        if (p.topicId != 0) {
            message = new MIMessage(p.timestamp, p.from, appId, appKey, p.payload, p.bizType,
                    MIMessage.GROUP_CHAT, String.valueOf(p.topicId));
        } else {
            message = new MIMessage(p.timestamp, p.from, appId, p.to, appKey, p.payload, p.bizType,
                    0L, MIMessage.SINGLE_CHAT);
        }
        message.packetId = p.packetId;
        message.sequence = p.sequence;
        // Received messages get state 1, the same as a successful send.
        message.sending = 1;
        if (p.topicId != 0) {
            tell(l -> l.onHandleGroupMessage(message));
        } else {
            tell(l -> l.onHandleMessage(message));
        }
    }

    @Override
    public void onServerAck(SendResult result) {
        MIMessage message;
        synchronized (pendingMessages) {
            // An unknown packet id falls back to sendingNow, the message whose send call is still
            // running.
            message = pendingMessages.remove(result.getPacketId());
            if (message == null) {
                message = sendingNow;
            }
        }
        if (message != null) {
            message.packetId = result.getPacketId();
            message.sending = result.getCode() == SendResult.OK ? 1 : 2;
            message.sequence = result.getSequence();
            // Team acks go to onHandleSendGroupAck with the team id and stop here. Single-chat
            // acks, and acks matching no message, get the raw SendResult.
            if (message.isSingle == MIMessage.GROUP_CHAT) {
                String topicId = message.topicId;
                tell(l -> l.onHandleSendGroupAck(result.getPacketId(), result.getCode() == SendResult.OK, topicId));
                return;
            }
        }
        tell(l -> l.onHandleSendMessage(result));
    }

    @Override
    public void onStatus(MIMCConstant.OnlineStatus status) {
        Logger.d("im status " + status);
        // The status listener hears first, then every message listener.
        if (statusListener != null) {
            statusListener.onStatusChanged(status);
        }
        tell(l -> l.onHandleOnlineStatus(status));
    }

    @Override
    public void onTopic(MimcUser.Topic topic, String action, String by) {
        String topicId = String.valueOf(topic.id);
        // Membership decides the local copy: a member saves the team and passes its JSON, and a
        // non-member deletes it, leaving group null.
        boolean member = topic.members.contains(account());
        String json = null;
        if (member) {
            json = JsonUtil.getJson(FriendRepository.saveGroup(group(topic)));
        } else {
            FriendRepository.deleteGroup(topicId);
        }
        String group = json;
        switch (action) {
            case "create":
                tell(l -> l.onHandleCreateGroup(group, true));
                break;
            case "join":
                tell(l -> l.onHandleGroupAction(topicId, true, by));
                break;
            case "update":
                tell(l -> l.onHandleUpdateGroup(topicId, true));
                break;
            // Any other action is treated as a departure. When this account is out of the team and
            // did the action itself, it is a quit; otherwise it is reported as members leaving.
            default:
                if (!member && account().equals(by)) {
                    tell(l -> l.onHandleQuitGroup(topicId, true));
                } else {
                    tell(l -> l.onHandleGroupAction(topicId, false, by));
                }
        }
    }

    /**
     * Members carry only account and topic; saveGroup fills in names and icons.
     */
    private GroupBean group(MimcUser.Topic topic) {
        GroupBean bean = new GroupBean();
        bean.userId = UserCache.id;
        bean.topicId = String.valueOf(topic.id);
        bean.topicName = topic.name;
        bean.ownerAccount = topic.owner;
        bean.extra = topic.extra;
        bean.members = new ArrayList<>();
        for (String account : topic.members) {
            TeamMember member = new TeamMember();
            member.account = account;
            member.topicId = bean.topicId;
            bean.members.add(member);
        }
        return bean;
    }

    private String account() {
        return user == null ? String.valueOf(UserCache.id) : user.account;
    }

    /**
     * Splits on commas, trims each piece and drops empties: "12, ,34," gives [12, 34].
     */
    private static List<String> ids(String userIds) {
        List<String> list = new ArrayList<>();
        for (String id : Arrays.asList(userIds.split(","))) {
            if (!id.trim().isEmpty()) {
                list.add(id.trim());
            }
        }
        return list;
    }

    private interface Call {
        void on(MessageListener listener);
    }

    private void tell(Call call) {
        List<MessageListener> list;
        synchronized (this) {
            // Callbacks run on a copy taken under the lock. A listener can add or remove listeners
            // during a callback without a ConcurrentModificationException, and slow callbacks
            // don't hold the lock.
            list = new ArrayList<>(listeners.values());
        }
        for (MessageListener l : list) {
            call.on(l);
        }
    }
}
