/*
 * Static helpers over the NIM message and user services for one-to-one chat. The builders wrap
 * MessageBuilder to produce text, tip, voice, image, sticker and ticket messages, and sendMessage
 * transmits them. The remaining methods query, delete and observe history, recent contacts, unread
 * counts and user profiles. A message must be built first and then passed to sendMessage, and
 * results arrive through the caller's callback. createTipMessage is the only builder that writes
 * to the local store itself.
 */
package com.module.tools.imease.chat;

import android.content.Context;

import com.module.tools.imease.chat_room.StickerAttachment;
import com.module.tools.imease.chat_room.TicketAttachment;
import com.module.tools.imease.chat_room.bean.StickerInfo;
import com.module.tools.imease.chat_room.bean.TicketInfo;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static helpers over the NIM message and user services. Sessions created or cleared here are
 * fixed to one-to-one (P2P), except tip messages, which use the given session type.
 */
public class P2PChatManager {
    private static Context context;

    public static void init(Context context) {
        P2PChatManager.context = context;
    }

    /**
     * @desc 创建文本消息
     */
    public static IMMessage createTextMessage(String account, String content) {
        IMMessage message = MessageBuilder.createTextMessage(account, SessionTypeEnum.P2P, content);
        return message;
    }

    /**
     * @desc 创建提示消息
     */
    public static IMMessage createTipMessage(String account, SessionTypeEnum sessionType, String content) {
        // Sized for its single entry; the tip text goes into the remote extension rather than a
        // message body.
        Map<String, Object> map = new HashMap<>(1);
        map.put("content", content);

        IMMessage message = MessageBuilder.createTipMessage(account, sessionType);
        message.setRemoteExtension(map);

        CustomMessageConfig config = new CustomMessageConfig();
        // Keeps the tip from raising the session's unread count.
        config.enableUnreadCount = false;
        message.setConfig(config);

        // Marked as succeeded and written only to the local database, so the tip is stored and
        // shown without being sent.
        message.setStatus(MsgStatusEnum.success);
        // save to db
        NIMClient.getService(MsgService.class).saveMessageToLocal(message, true);
        return message;
    }

    /**
     * @desc 创建语音消息
     */
    public static IMMessage createVoiceMessage(String account, File voiceFile, long duration) {
        return MessageBuilder.createAudioMessage(account, SessionTypeEnum.P2P, voiceFile, duration);
    }

    /**
     * @desc 创建图片消息
     */
    public static IMMessage createPictureMessage(String account, String path) {
        // The path is wrapped as a File without checking that it exists.
        File file = new File(path);
        return MessageBuilder.createImageMessage(account, SessionTypeEnum.P2P, file);
    }

    /**
     * @desc 创建贴图消息
     */
    public static IMMessage createStickerMessage(String account, String catalog, String chartLet) {
        // The sticker attachment carries type code 13 and the catalog/chartLet pair; the Chinese
        // string is the message's plain text content.
        return MessageBuilder.createCustomMessage(account, SessionTypeEnum.P2P, "贴图消息", new StickerAttachment(13, new StickerInfo(catalog, chartLet)));
    }

    /**
     * @desc 创建飞机票消息
     */
    public static IMMessage createTicketMessage(String account, int orderId, String from, String to, int count) {
        // The ticket attachment carries type code 3 with the order id, the from and to values and
        // the count.
        return MessageBuilder.createCustomMessage(account, SessionTypeEnum.P2P, "飞机票", new TicketAttachment(3, new TicketInfo(orderId, from, to, count)));
    }

    /**
     * @desc 发送消息。 发送消息前，需要构造一个消息对象，再调用sendMessage
     */
    public static void sendMessage(IMMessage message, RequestCallback<Void> callback) {
        // false marks this as a first send rather than a resend; the callback receives the
        // outcome.
        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(callback);
    }

    /**
     * 接收消息观察者
     */
    public static void startObserverIncomingMessage(Observer<List<IMMessage>> observer) {
        // true registers the observer; stopObserverIncomingMessage must pass the same instance
        // with false to remove it.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(observer, true);
    }

    /**
     * 注销接收消息观察者
     */
    public static void stopObserverIncomingMessage(Observer<List<IMMessage>> observer) {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(observer, false);
    }

    public static void queryMessageList(String account, RequestCallbackWrapper<List<IMMessage>> callback) {
        // An empty anchor message with time 0 is the starting point; up to 1000 older messages are
        // requested, and the true flag asks for ascending order.
        IMMessage anchor = MessageBuilder.createEmptyMessage(account, SessionTypeEnum.P2P, 0);
        NIMClient.getService(MsgService.class).queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, 1000, true).setCallback(callback);
    }

    public static void deleteMessage(IMMessage message) {
        NIMClient.getService(MsgService.class).deleteChattingHistory(message);
    }

    public static void deleteMessageList(Collection<IMMessage> message) {
        // Makes one service call per message; an empty collection does nothing, and a null one
        // throws NullPointerException.
        for (IMMessage imMessage : message) {
            NIMClient.getService(MsgService.class).deleteChattingHistory(imMessage);
        }
    }

    /** **********  交互相关   ********* **/
    /**
     * 最近会话列表
     */
    public static void getRecentContact(RequestCallback<List<RecentContact>> callback) {
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(callback);
    }

    /**
     * @desc 观察最近会话变化
     *
     * @param observer
     * @param register
     */
    public static void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        // register true adds the observer; false removes it.
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(observer, register);
    }

    /**
     * @desc 清除未读数
     */
    public static void clearUnreadCount(String account) {
        NIMClient.getService(MsgService.class).clearUnreadCount(account, SessionTypeEnum.P2P);
    }

    /**
     * @desc 获取最近会话未读数（所有会话总和）
     */
    public static int getUnreadCount(){
         // Sums unread counts over all sessions, not just the one being viewed.
         return NIMClient.getService(MsgService.class).getTotalUnreadCount();
    }

    /**
     * 查询用户信息
     */
    public static NimUserInfo getUserInfo(String account) {
        // Reads synchronously from the SDK's local user data, unlike the list overload below,
        // which fetches asynchronously through the callback.
        return NIMClient.getService(UserService.class).getUserInfo(account);
    }

    /**
     * 批量查询用户信息
     */
    public static void getUserInfo(List<String> accounts, RequestCallback<List<NimUserInfo>> callback) {
        NIMClient.getService(UserService.class).fetchUserInfo(accounts).setCallback(callback);
    }

    /**
     * 删除最近会话
     */
    public static void deleteRecentContact2(String account) {
        // Removes the recent-contact entry for the P2P session with this account.
        NIMClient.getService(MsgService.class).deleteRecentContact2(account, SessionTypeEnum.P2P);
    }
}
