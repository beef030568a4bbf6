/*
 * Static wrappers over the NIM chat-room, friend and user services. They cover entering and
 * leaving rooms, sending room messages, reading and editing room info, managing member roles and
 * the room's key/value queue. They also build local notice messages and keep both room-level and
 * account-level blacklists. Most methods forward their arguments to the SDK and pass results to
 * the caller's RequestCallback. Observers are added with register true and removed with false.
 * leaveChatRoom and dropQueue attach no callback, so their outcome is not reported.
 */
package com.module.tools.imease.chat_room;

import com.module.tools.util.Logger;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMemberUpdate;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomUpdateInfo;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.chatroom.model.MemberOption;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.util.Entry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatRoomManager {

    /**
     * 主动加入聊天室。
     */
    public static void joinChatRoom(int roomId, String nickname, RequestCallback<EnterChatRoomResultData> callback){
        // The nickname travels as the "profile" entry of the enter extension; updateMyRoomRole
        // writes the same key.
        Map<String, Object> map = new HashMap<>();
        map.put("profile", nickname);
        // The numeric id becomes its decimal string, e.g. 42 gives "42", matching the String room
        // ids the other methods take.
        EnterChatRoomData enterChatRoomData = new EnterChatRoomData(String.valueOf(roomId));
        enterChatRoomData.setExtension(map);
        // 100 is passed as the retry count for entering the room.
        NIMClient.getService(ChatRoomService.class).enterChatRoomEx(enterChatRoomData, 100).setCallback(callback);
    }

    public static void leaveChatRoom (String roomId){
        Logger.d("退出聊天室"+roomId);
        NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
    }


    /**
     * 拉取聊天室在线或离线成员信息
     */
    public static void fetchRoomMembers(String roomId, RequestCallback<List<ChatRoomMember>> callback){
        // Fetches online normal members only, from time 0, with at most 1500 per call; the
        // overload below lets the caller pick the member type.
        NIMClient.getService(ChatRoomService.class).fetchRoomMembers(roomId, MemberQueryType.ONLINE_NORMAL, 0, 1500).setCallback(callback);
    }

    public static void fetchRoomMembers(String roomId, MemberQueryType memberQueryType, RequestCallback<List<ChatRoomMember>> callback){
        NIMClient.getService(ChatRoomService.class).fetchRoomMembers(roomId, memberQueryType, 0, 1500).setCallback(callback);
    }

    /**
     * 注册被踢出聊天室观察者
     */
    public static void setKickOutObserver(Observer<ChatRoomKickOutEvent> observer, boolean register){
        NIMClient.getService(ChatRoomServiceObserver.class).observeKickOutEvent(observer, register);
    }

    /**
     * 注册接收消息观察者
     */
    public static void setReceiveMessageObserver(Observer<List<ChatRoomMessage>> observer, boolean register){
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(observer, register);
    }

    /**
     * 发送消息。 发送消息前，需要构造一个消息对象，再调用sendMessage
     */
    public static void sendMessage (ChatRoomMessage message, RequestCallback<Void> callback){
        NIMClient.getService(ChatRoomService.class).sendMessage(message, false).setCallback(callback);
    }

    /**
     * 获取远程聊天室信息
     */
    public static void fetchRoomInfo(String roomId, RequestCallback<ChatRoomInfo> callback){
        NIMClient.getService(ChatRoomService.class).fetchRoomInfo(roomId).setCallback(callback);
    }

    /**
     * 更新聊天室队列服务级别
     */
    public static void updateRoomInfo(String roomId, RequestCallback<Void> callback){
        ChatRoomUpdateInfo updateInfo = new ChatRoomUpdateInfo();
        updateInfo.setQueueLevel(0);
        // Sets the queue level to 0 without sending a room notification and without an extension.
        NIMClient.getService(ChatRoomService.class).updateRoomInfo(roomId, updateInfo, false, null)
                .setCallback(callback);
    }

    /**
     * 更新聊天室扩展属性
     */
    public static void updateRoomInfo(String roomId, Map<String, Object> map, RequestCallback<Void> callback){
        ChatRoomUpdateInfo updateInfo = new ChatRoomUpdateInfo();
        // The update info carries no fields; the map goes in as the fourth argument with the
        // notify flag set to true.
        NIMClient.getService(ChatRoomService.class).updateRoomInfo(roomId, updateInfo, true, map)
                .setCallback(callback);
    }

    /**
     * 设置普通成员
     */
    public static void markNormalMember(String roomId, String account, RequestCallback<ChatRoomMember> callback){
        // Always passes true, so this only marks a member as normal and never clears the mark.
        NIMClient.getService(ChatRoomService.class).markNormalMember(true,
                new MemberOption(roomId, account)).setCallback(callback);
    }

    /**
     * 设置/取消管理员
     */
    public static void markChatRoomManager(String roomId, String account, boolean operation, RequestCallback<ChatRoomMember> callback){
        // operation true grants manager rights and false revokes them; setManager makes the same
        // call.
        NIMClient.getService(ChatRoomService.class).markChatRoomManager(operation,
                new MemberOption(roomId, account)).setCallback(callback);
    }

    /**
     * 踢人出聊天室
     */
    public static void kickOutUser (String roomId, String account, RequestCallback<Void> callback){
        Map<String, Object> map = new HashMap<>();
        // Every kick carries the same extension, reason "kick".
        map.put("reason", "kick");
        NIMClient.getService(ChatRoomService.class).kickMember(roomId, account, map).setCallback(callback);
    }

    /**
     * 更新自己在聊天室内的资料
     */
    public static void updateMyRoomRole(String roomId, String userName, String nick, String avater, RequestCallback<Void> callback){
        Map<String, Object> map = new HashMap<>();
        // The same one-entry map serves as the member extension and, with notify on, as the
        // notification extension.
        map.put("profile", userName);
        ChatRoomMemberUpdate update = new ChatRoomMemberUpdate();
        update.setExtension(map);
        update.setNick(nick);
        update.setAvatar(avater);
        NIMClient.getService(ChatRoomService.class).updateMyRoomRole(roomId, update, true, map).setCallback(callback);
    }

    /**
     * 按Id获取聊天室成员信息
     */
    public static void fetchRoomMembersByIds(String roomId, String userId, RequestCallback<List<ChatRoomMember>> callback){
        // Wraps the single id in a list; getChatRoomMemberById does the same.
        List<String> list = new ArrayList<>();
        list.add(userId);
        NIMClient.getService(ChatRoomService.class).fetchRoomMembersByIds(roomId, list).setCallback(callback);
    }

    /**
     * 出队列。返回的entry记录当前取出来的队头元素
     */
    public static void pollQueue(String roomId, String key, RequestCallback<Entry<String, String>> callback){
        NIMClient.getService(ChatRoomService.class).pollQueue(roomId, key).setCallback(callback);
    }

    /**
     * 获取聊天室缓存队列
     */
    public static void fetchQueue(String roomId, RequestCallback<List<Entry<String, String>>> callback){
        NIMClient.getService(ChatRoomService.class).fetchQueue(roomId).setCallback(callback);
    }

    /**
     * 清空队列
     */
    public static void dropQueue(String roomId){
        // No callback is attached, so a failure to clear the queue goes unreported.
        NIMClient.getService(ChatRoomService.class).dropQueue(roomId);
    }

    /**
     * 更新队列指定元素。如果不存在，则放入队列。
     */
    public static void updateQueue(String roomId, String key, String value, RequestCallback<Void> callback){
        NIMClient.getService(ChatRoomService.class).updateQueue(roomId, key, value)
                .setCallback(callback);
    }

    /**
     * 进入房间之后在本地插入的提示消息
     */
    public static List<ChatRoomMessage> getInitMessages(String roomId){
        // Built locally and never sent: the list holds one text message with fixed notice text for
        // the caller to display.
        List<ChatRoomMessage> messages = new ArrayList<>();

        messages.add(ChatRoomMessageBuilder.createChatRoomTextMessage(roomId, "星河App倡导绿色聊天，聊天内容包含任何违法低俗，暴力，欺诈等不良信息，星河App官方将采取封号处理。星河App工作人员不会要求您提供个人信息。"));

        return messages;
    }

    /**
     * 本地插入通知消息
     */
    public static ChatRoomMessage addNoticeMessages (String roomId, String notice){
        // Uses the same fixed text with "-" and the notice appended, e.g. notice "rules" makes the
        // text end in "-rules"; the message is built only, not sent.
        return ChatRoomMessageBuilder.createChatRoomTextMessage(roomId, "星河App倡导绿色聊天，聊天内容包含任何违法低俗，暴力，欺诈等不良信息，星河App官方将采取封号处理。星河App工作人员不会要求您提供个人信息。-"+notice);
    }

    /**
     * ****************** 房间成员操作 *****************
     */

    /**
     * 获取聊天室成员列表
     */
    public static void getChatRoomMemberList(String roomId, MemberQueryType type, long time, RequestCallback<List<ChatRoomMember>> callback){
        // time is passed as the query anchor and each call returns at most 200 members, whereas
        // fetchRoomMembers always starts at 0 with a limit of 1500.
        NIMClient.getService(ChatRoomService.class).fetchRoomMembers(roomId, type, time, 200)
                .setCallback(callback);
    }

    /**
     * 根据userId获取成员信息
     */
    public static void getChatRoomMemberById(String roomId, String userId,RequestCallback<List<ChatRoomMember>> callback){
        List<String> list = new ArrayList<>();
        list.add(userId);
        NIMClient.getService(ChatRoomService.class).fetchRoomMembersByIds(roomId, list).setCallback(callback);
    }

    /**
     * 设置/取消管理员权限
     */
    public static void setManager(String roomId, String userId, boolean operation, RequestCallback<ChatRoomMember> callback){
        NIMClient.getService(ChatRoomService.class).markChatRoomManager(operation, new MemberOption(roomId, userId)).setCallback(callback);
    }

    /**
     * 设置/取消聊天室黑名单
     */
    public static void addIntoBlackList(String roomId, String userId, boolean operation,RequestCallback<ChatRoomMember> callback){
        MemberOption memberOption = new MemberOption(roomId, userId);
        // Room-scoped blacklist: operation true adds and false removes; addToBlackList below is
        // account-wide through FriendService.
        NIMClient.getService(ChatRoomService.class).markChatRoomBlackList(operation, memberOption).setCallback(callback);
    }

    /**
     * 添加到黑名单
     */
    public static void addToBlackList(String userId, RequestCallback<Void> callback){
        NIMClient.getService(FriendService.class).addToBlackList(userId).setCallback(callback);
    }

    /**
     * 移除黑名单
     */
    public static void removeFromBlackList(String userId, RequestCallback<Void> callback){
        NIMClient.getService(FriendService.class).removeFromBlackList(userId).setCallback(callback);
    }

    /**
     * 获取黑名单
     */
    public static List<String> getBlackList(){
        // Reads the account-wide blacklist synchronously from the SDK.
        return NIMClient.getService(FriendService.class).getBlackList();
    }

    /**
     * @desc 是否在黑名单
     */
    public static boolean isInBlackList(String account){
        return NIMClient.getService(FriendService.class).isInBlackList(account);
    }

    /**
     * @desc 批量拉取成员信息
     */
    public static void getUserInfoList(List<String> accounts, RequestCallback<List<NimUserInfo>> callback){
        // Makes the same fetch as P2PChatManager.getUserInfo(List, callback).
        NIMClient.getService(UserService.class).fetchUserInfo(accounts).setCallback(callback);
    }

}
