/*
 * Stand-in for the Xiaomi MIMC SDK (not served): an in-process relay. A user connects under an
 * account; a single message reaches the addressee's handler and a topic (group) message every
 * other member's handler, while they are connected. The relay keeps the topics (id, name, owner,
 * members) and tells the members when one changes; a service (the rescue centre) can push a
 * message to a connected account. Every answer comes at once, on the caller's thread.
 */
package com.xiaomi.mimc;

import com.xiaomi.mimc.common.MIMCConstant.OnlineStatus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MimcUser {

    /** What the relay hands to a connected user. */
    public interface Handler {
        void onMessage(Packet packet);

        void onServerAck(SendResult result);

        void onStatus(OnlineStatus status);

        /** action: "create", "join", "kick", "quit" or "update"; by: the account that did it. */
        void onTopic(Topic topic, String action, String by);
    }

    public static class Packet {
        public String packetId, from, to, payload, bizType;
        public long topicId, sequence, timestamp;
    }

    public static class Topic {
        public long id;
        public String name, owner, extra;
        public final List<String> members = new ArrayList<>();

        Topic copy() {
            Topic t = new Topic();
            t.id = id;
            t.name = name;
            t.owner = owner;
            t.extra = extra;
            t.members.addAll(members);
            return t;
        }
    }

    private static final Map<String, MimcUser> online = new LinkedHashMap<>();
    private static final Map<Long, Topic> topics = new LinkedHashMap<>();
    private static long sequence = 1;
    private static long lastTopicId = 32480356850991000L;

    public final String account;
    private final Handler handler;
    private boolean connected;

    public MimcUser(String account, Handler handler) {
        this.account = account;
        this.handler = handler;
    }

    public void connect() {
        synchronized (MimcUser.class) {
            MimcUser old = online.put(account, this);
            if (old != null && old != this) {
                old.connected = false;
            }
            connected = true;
        }
        handler.onStatus(OnlineStatus.ONLINE);
    }

    public void logout() {
        synchronized (MimcUser.class) {
            if (online.get(account) == this) {
                online.remove(account);
            }
            connected = false;
        }
        handler.onStatus(OnlineStatus.OFFLINE);
    }

    public OnlineStatus getOnlineStatus() {
        return connected ? OnlineStatus.ONLINE : OnlineStatus.OFFLINE;
    }

    public static synchronized boolean isOnline(String account) {
        return online.containsKey(account);
    }

    /** Sends to one account; returns the packet id, or null when not connected. */
    public String sendMessage(String to, String payload, String bizType) {
        return send(to, 0, payload, bizType);
    }

    /** Sends to every other member of the topic; null when not connected or not a member. */
    public String sendGroupMessage(long topicId, String payload, String bizType) {
        return send(null, topicId, payload, bizType);
    }

    private String send(String to, long topicId, String payload, String bizType) {
        Packet p = new Packet();
        List<MimcUser> receivers = new ArrayList<>();
        synchronized (MimcUser.class) {
            if (!connected) {
                return null;
            }
            Topic topic = topicId == 0 ? null : topics.get(topicId);
            if (topicId != 0 && (topic == null || !topic.members.contains(account))) {
                return null;
            }
            p.packetId = account + "-" + sequence;
            p.sequence = sequence++;
            p.timestamp = System.currentTimeMillis();
            p.from = account;
            p.to = to;
            p.topicId = topicId;
            p.payload = payload;
            p.bizType = bizType;
            for (String a : topic == null ? java.util.Collections.singletonList(to) : topic.members) {
                MimcUser u = online.get(a);
                if (u != null && !a.equals(account)) {
                    receivers.add(u);
                }
            }
        }
        handler.onServerAck(new SendResult(p.packetId, SendResult.OK, p.sequence, p.timestamp));
        for (MimcUser u : receivers) {
            u.handler.onMessage(p);
        }
        return p.packetId;
    }

    /** A push from the service (account from) to one account; null when that account is not connected. */
    public static String push(String from, String to, String payload, String bizType) {
        Packet p = new Packet();
        MimcUser u;
        synchronized (MimcUser.class) {
            u = online.get(to);
            if (u == null) {
                return null;
            }
            p.packetId = from + "-" + sequence;
            p.sequence = sequence++;
            p.timestamp = System.currentTimeMillis();
            p.from = from;
            p.to = to;
            p.payload = payload;
            p.bizType = bizType;
        }
        u.handler.onMessage(p);
        return p.packetId;
    }

    /** A new topic owned by this user, with the owner and the given accounts as members. */
    public Topic createTopic(String name, Collection<String> accounts) {
        Topic t = new Topic();
        synchronized (MimcUser.class) {
            t.id = ++lastTopicId;
            t.name = name;
            t.owner = account;
            t.members.add(account);
            for (String a : accounts) {
                if (!t.members.contains(a)) {
                    t.members.add(a);
                }
            }
            topics.put(t.id, t);
        }
        return tell(t, "create", account, null);
    }

    /** A copy of the topic, or null when there is none. */
    public static synchronized Topic topic(long id) {
        Topic t = topics.get(id);
        return t == null ? null : t.copy();
    }

    public static synchronized List<Topic> topicsOf(String account) {
        List<Topic> list = new ArrayList<>();
        for (Topic t : topics.values()) {
            if (t.members.contains(account)) {
                list.add(t.copy());
            }
        }
        return list;
    }

    /** Adds accounts to a topic; null when there is no such topic. */
    public static Topic join(long id, Collection<String> accounts, String by) {
        Topic t;
        synchronized (MimcUser.class) {
            t = topics.get(id);
            if (t == null) {
                return null;
            }
            for (String a : accounts) {
                if (!t.members.contains(a)) {
                    t.members.add(a);
                }
            }
        }
        return tell(t, "join", by, null);
    }

    /** Removes accounts from a topic (action "kick" or "quit"); the owner's leaving passes it on. */
    public static Topic leave(long id, Collection<String> accounts, String by, String action) {
        Topic t;
        synchronized (MimcUser.class) {
            t = topics.get(id);
            if (t == null) {
                return null;
            }
            t.members.removeAll(accounts);
            if (accounts.contains(t.owner)) {
                t.owner = t.members.isEmpty() ? null : t.members.get(0);
            }
            if (t.members.isEmpty()) {
                topics.remove(id);
            }
        }
        return tell(t, action, by, accounts);
    }

    /** Changes the owner, name or extra; an empty or null value keeps the old one. */
    public Topic updateTopic(long id, String owner, String name, String extra) {
        Topic t;
        synchronized (MimcUser.class) {
            t = topics.get(id);
            if (t == null || !t.members.contains(account)) {
                return null;
            }
            if (owner != null && !owner.isEmpty()) t.owner = owner;
            if (name != null && !name.isEmpty()) t.name = name;
            if (extra != null && !extra.isEmpty()) t.extra = extra;
        }
        return tell(t, "update", account, null);
    }

    /** Tells the connected members, and those who just left, what happened to the topic. */
    private static Topic tell(Topic t, String action, String by, Collection<String> left) {
        List<MimcUser> receivers = new ArrayList<>();
        Topic copy;
        synchronized (MimcUser.class) {
            copy = t.copy();
            List<String> accounts = new ArrayList<>(t.members);
            if (left != null) {
                accounts.addAll(left);
            }
            for (String a : accounts) {
                MimcUser u = online.get(a);
                if (u != null) {
                    receivers.add(u);
                }
            }
        }
        for (MimcUser u : receivers) {
            u.handler.onTopic(copy, action, by);
        }
        return copy;
    }
}
