/*
 * Shows contacts through EasyRecyclerView's RecyclerArrayAdapter, one row each with a name, an
 * avatar and a one-line preview of the latest message. A letter header appears on a row only when
 * its letter differs from the row above, so a list sorted by letter shows one header per group.
 * The inner holder reads the preceding item from the outer adapter with getItem, and each bind
 * records its contact in currentContact.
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

public class MyContantsAdapter extends RecyclerArrayAdapter<Contact> {
    /**
     * Each row overwrites this while binding, so it holds the most recently bound contact, not a
     * selected one.
     */
    public Contact currentContact = null;
    public Context context;

    public MyContantsAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(parent);
    }

    public class MyViewHolder extends BaseViewHolder<Contact> {
        public ImageView avatar;
        public TextView nameView;
        public ImageView arrowIcon;
        public TextView lastMsgView;
        public TextView tagView;
        public String displayName = "";
        public MyViewHolder(ViewGroup parent) {
            super(parent, R.layout.my_contants_item);
            avatar = $(R.id.iv_icon);
            nameView = $(R.id.tv_name);
            arrowIcon = $(R.id.iv_next);
            lastMsgView = $(R.id.tv_last_msg);
            tagView = $(R.id.tv_item_tag);
        }

        @Override
        public void setData(Contact contact) {
            super.setData(contact);
            // The letter is compared with the row before this one in the list.
            if (!isSameLetterAsPrevious(contact, getAdapterPosition())) {
                tagView.setText(contact.letter == null ? "" : contact.letter);
                tagView.setVisibility(View.VISIBLE);
            } else {
                tagView.setVisibility(View.GONE);
            }
            currentContact = contact;
            // remarkName wins when it is non-empty, otherwise friendNickname is used, falling back
            // to remarkName when the nickname is empty. An empty nickname with a null remark shows
            // 未知, while an empty remark gives a blank name.
            displayName = contact.friendNickname;
            if (TextUtils.isEmpty(displayName)) {
                displayName = contact.remarkName;
            }
            if (!TextUtils.isEmpty(contact.remarkName)) {
                displayName = contact.remarkName;
            }
            nameView.setText(displayName == null ? "未知" : displayName);
            //获取头像
            ImageLoad.loadImage(MainApplication.getAppContext(), contact.friendIcon, avatar,  R.drawable.ic_head_default);
                //显示最近一条聊天内容
            lastMsgView.setText(getLastMessage(contact));
        }

        /**
         * Type "0" previews the text. Type "100" previews a location or route share, using a
         * bracketed default when the text is null. Type "1" gives a fixed picture label. Other
         * types, other share types and a missing content all give an empty string.
         */
        public final String getLastMessage(Contact contact) {
            PayLoadBean bean = contact.payLoadBean;
            String lastMsg = "";
            if (bean == null || bean.getMessageType() == null) {
                return lastMsg;
            }
            String type = bean.getMessageType();

            switch (type) {
                case "0":
                    String text = bean.getText() != null ? bean.getText() : "";
                    lastMsg = text;
                    break;
                case "100":
                    PayLoadBean.Content content = bean.getContent();
                    if (content == null) {
                        return lastMsg;
                    }
                    String shareType = content.getType();
                    String shareText = bean.getText();
                    if (PayLoadBean.SHARE_LOCATION.equals(shareType)) {
                        if (shareText == null) {
                            shareText = "[分享位置]";
                        }
                        lastMsg = shareText;
                    } else if (PayLoadBean.SHARE_WAY.equals(shareType)) {
                        if (shareText == null){
                            shareText = "[分享路线]";
                        }
                        lastMsg = shareText;
                    }
                    break;
                case "1":
                    lastMsg = "分享图片";
                default:
                    break;
            }
            return lastMsg;
        }

        /**
         * Position 0 and a null letter always count as different, so those rows always show a
         * header; any other position needs the item before it, read from the adapter.
         */
        public final Boolean isSameLetterAsPrevious(Contact contact, int adapterPosition) {
            if (adapterPosition == 0) {
                return false;
            }
            String letter = contact.letter;
            String currentLetter = getItem(adapterPosition - 1).letter;
            if (letter == null) {
                return false;
            }
            return letter.equals(currentLetter);
        }
    }
}
