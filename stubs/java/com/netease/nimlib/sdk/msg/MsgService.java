/*
 * Stand-in for the NetEase NIM SDK: the message store of this process. A sent message is stored as
 * outgoing and relayed in-process: the receiving side gets a copy (incoming, in its session with the
 * sender, custom attachments rebuilt by the registered parser from their JSON), which is stored,
 * counted as unread and handed to the receive observers. Recent sessions and unread counts are kept
 * from what is stored. No server is reached.
 */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

public class MsgService {

    /** Answer for a send before any login (no other code table exists here). */
    private static final int CODE_NOT_LOGGED_IN = 401;

    private final List<IMMessage> messages = new ArrayList<>();
    /** Recent sessions by key, the most recently changed last. */
    private final LinkedHashMap<String, Recent> recents = new LinkedHashMap<>();
    private MsgAttachmentParser parser;

    private static class Recent implements RecentContact {
        int unreadCount;
    }

    public synchronized void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        this.parser = parser;
    }

    public synchronized InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        String from = NIMClient.getService(AuthService.class).getCurrentAccount();
        if (from == null) {
            message.setStatus(MsgStatusEnum.fail);
            return InvocationFuture.failed(CODE_NOT_LOGGED_IN);
        }
        message.setStatus(MsgStatusEnum.success);
        // A resent message is stored already.
        if (!resend || !messages.contains(message)) {
            store(message, true);
        }

        MsgAttachment attachment = message.getAttachment();
        if (message.getMsgType() == MsgTypeEnum.custom) {
            attachment = parser == null ? null : parser.parse(attachment.toJson(true));
        }
        IMMessage received = message.receivedFrom(from, attachment);
        store(received, true);
        observe().notifyReceived(Collections.singletonList(received));
        return InvocationFuture.success(null);
    }

    public synchronized void saveMessageToLocal(IMMessage message, boolean notify) {
        store(message, notify);
    }

    /**
     * Messages of the anchor's session that are older than the anchor (all of them for an anchor
     * with time 0), at most limit of the newest, oldest first when asc is true.
     */
    public synchronized InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction,
                                                                           int limit, boolean asc) {
        List<IMMessage> older = new ArrayList<>();
        for (IMMessage message : messages) {
            if (message == anchor) {
                break;
            }
            if (key(message.getSessionId(), message.getSessionType()).equals(key(anchor.getSessionId(), anchor.getSessionType()))
                    && (anchor.getTime() == 0 || message.getTime() <= anchor.getTime())) {
                older.add(message);
            }
        }
        List<IMMessage> result = new ArrayList<>(older.subList(Math.max(0, older.size() - limit), older.size()));
        if (!asc) {
            Collections.reverse(result);
        }
        return InvocationFuture.success(result);
    }

    public synchronized void deleteChattingHistory(IMMessage message) {
        messages.remove(message);
    }

    /** Recent sessions, the most recently changed first. */
    public synchronized InvocationFuture<List<RecentContact>> queryRecentContacts() {
        List<RecentContact> result = new ArrayList<RecentContact>(recents.values());
        Collections.reverse(result);
        return InvocationFuture.success(result);
    }

    public synchronized void clearUnreadCount(String account, SessionTypeEnum sessionType) {
        Recent recent = recents.get(key(account, sessionType));
        if (recent != null && recent.unreadCount != 0) {
            recent.unreadCount = 0;
            observe().notifyRecentContact(Collections.<RecentContact>singletonList(recent));
        }
    }

    public synchronized int getTotalUnreadCount() {
        int total = 0;
        for (Recent recent : recents.values()) {
            total += recent.unreadCount;
        }
        return total;
    }

    public synchronized void deleteRecentContact2(String account, SessionTypeEnum sessionType) {
        recents.remove(key(account, sessionType));
    }

    private void store(IMMessage message, boolean notify) {
        messages.add(message);
        String key = key(message.getSessionId(), message.getSessionType());
        Recent recent = recents.remove(key);
        if (recent == null) {
            recent = new Recent();
        }
        if (message.getDirect() == MsgDirectionEnum.In
                && (message.getConfig() == null || message.getConfig().enableUnreadCount)) {
            recent.unreadCount++;
        }
        recents.put(key, recent);
        if (notify) {
            observe().notifyRecentContact(Collections.<RecentContact>singletonList(recent));
        }
    }

    private static String key(String sessionId, SessionTypeEnum sessionType) {
        return sessionType + "/" + sessionId;
    }

    private static MsgServiceObserve observe() {
        return NIMClient.getService(MsgServiceObserve.class);
    }
}
