/*
 * Sends custom notifications and adds or removes the observer that receives them, both through the
 * NIM message services.
 */
package com.module.tools.imease.chat_room;

import com.module.tools.util.Logger;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

/**
 * 自定义通知管理类
 */
public class MsgManager {

    /**
     * --------------------------------------------------------------------------
     * 自定义通知
     * --------------------------------------------------------------------------
     */

    /**
     * 发送自定义通知
     */
    public static void sendCustomNotification (CustomNotification notification){
        // Writes the same fixed log text for every notification, whatever it carries.
        Logger.d("发送下麦通知");
        NIMClient.getService(MsgService.class).sendCustomNotification(notification);
    }

    /**
     * 自定义通知观察者
     */
    public static void setCustomNotificationObserver(Observer<CustomNotification> observer, boolean register){
        // register true adds the observer and false removes it; pass the same instance both times.
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(observer, register);
    }

}
