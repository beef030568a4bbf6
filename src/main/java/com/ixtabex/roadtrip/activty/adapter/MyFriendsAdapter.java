/*
 * Binds each Contact in the friends list to a my_friend_item row with a display name, an avatar, a
 * one-line preview of the latest message and an unread red dot. The adapter only creates
 * MyViewHolder instances. On every bind, setData fills all the views and calls getLastMessage,
 * which turns the contact's PayLoadBean into preview text by its message type code.
 */
package com.ixtabex.roadtrip.activty.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.ixtabex.roadtrip.MainApplication;
import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.tool.im.PayLoadBean;

import com.ixtabex.roadtrip.glide.ImageLoad;
import com.ixtabex.roadtrip.tool.im.Contact;

/**
 * Module:   MyFriendsAdapter
 * <p>
 * 好友列表适配器
 */
public class MyFriendsAdapter extends RecyclerArrayAdapter<Contact> {

    public Context context;

    public MyFriendsAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same holder type, so viewType is ignored.
        return new MyViewHolder(parent);
    }

    public class MyViewHolder extends BaseViewHolder<Contact> {

        public ImageView icon;   // 好友头像
        public TextView nameView; // 好友界面用户名
        public ImageView nextIcon;  // 选择箭头
        public TextView lastMsgView; // 最新一条消息的内容
        public View redPoint;  // 新消息提示，红点

        // 显示的名字
        public String nickname = "";

        public MyViewHolder(ViewGroup parent) {
            super(parent, R.layout.my_friend_item);

            icon = $(R.id.iv_icon);
            nameView = $(R.id.tv_name);
            nextIcon = $(R.id.iv_next);
            lastMsgView = $(R.id.tv_last_msg);
            redPoint = $(R.id.v_red_point);
        }

        @Override
        public void setData(final Contact contact) {
            super.setData(contact);

            // 设置用户备注
            nickname = contact.friendNickname;  // 默认用户名

            // A non-empty remark name replaces the friend's own nickname. The nickname stays null
            // only when friendNickname is null and no remark is set, and that case is shown as 未知.
            if (!TextUtils.isEmpty(contact.remarkName)) { // 如果设置备注了
                nickname = contact.remarkName;
            }
            nameView.setText(nickname == null ? "未知" : nickname);

            // 加载好友头像(默认头像)
            ImageLoad.loadImage(MainApplication.getInstance(), contact.friendIcon,
                    icon, R.drawable.ic_head_default);

            // 设置最新一条消息
            lastMsgView.setText(getLastMessage(contact));

            // 设置新消息提示红点
            if (contact.redPointVisibility) {
                // INVISIBLE rather than GONE keeps the dot's space in the layout. Both branches
                // are set because a holder is reused for other contacts.
                redPoint.setVisibility(View.VISIBLE);
            } else {
                redPoint.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * 获取最新一条消息
         */
        public final String getLastMessage(Contact contact){
            // With no payload or no type code the preview is cleared to empty text.
            PayLoadBean payLoadBean = contact.payLoadBean;
            if (payLoadBean == null || payLoadBean.getMessageType() == null) {
                return "";
            }
            String msgType = payLoadBean.getMessageType();
            // Type codes are strings: "0" shows the message text, "1" a fixed image label and
            // "100" a share. Any other code leaves the switch and returns the empty string at the
            // end.
            switch (msgType) {
                case "0":   // 文本消息
                    if (payLoadBean.getText() != null) {
                        return payLoadBean.getText();
                    }
                    return "";
                case "1":   // 图片消息
                    return "分享图片";
                case "100":  // 分享消息
                    PayLoadBean.Content  content = payLoadBean.getContent();
                    if (content == null) {
                        return "";
                    }
                    String type = content.getType();
                    String title = payLoadBean.getText();
                    // A share preview is the payload text itself, so a location share with null
                    // text shows [分享位置]. A share whose content type matches neither constant
                    // returns empty.
                    if (PayLoadBean.SHARE_LOCATION.equals(type)) {  // 位置分享
                        return  title != null? title : "[分享位置]";
                    }else if (PayLoadBean.SHARE_WAY.equals(type)) { // 路线分享
                        return  title != null? title : "[分享路线]";
                    }
            }
            return "";
        }
    }

}
