/*
 * Fills a PayLoadBean with a random UUID as message id, the current time in milliseconds, the
 * given type, text, content and extension, and a sender block for the signed-in user.
 */
package com.ixtabex.roadtrip.tool.im;

import com.ixtabex.roadtrip.model.bean.user.UserCache;

import java.util.UUID;

/**
 * Builds the payload of an IM message sent by the signed-in user.
 */
public class MessageFactory {

    public static PayLoadBean createPayLoad(String messageType, String text, PayLoadBean.Content content,
                                            PayLoadBean.MessageExtBean messageExt) {
        PayLoadBean bean = new PayLoadBean();
        bean.setMessageId(UUID.randomUUID().toString());
        bean.setTimestamp(System.currentTimeMillis());
        bean.setMessageType(messageType);
        bean.setText(text);
        bean.setContent(content);
        bean.setMessageExt(messageExt);
        PayLoadBean.FromBean from = new PayLoadBean.FromBean();
        from.setAccount(String.valueOf(UserCache.id));
        // Without cached user info the sender has an account but no name.
        if (UserCache.userInfo != null) {
            from.setName(UserCache.userInfo.nickName);
        }
        bean.setFrom(from);
        return bean;
    }
}
