/*
 * Binds each GroupBean to a my_im_group row with the topic name, a preview of the group's last
 * message, an unread red dot and a composite head built from member avatars. On every bind, member
 * icons are fetched from FriendRepository by topicId and shaped into exactly four TeamHeadIcon
 * entries for TeamHeadView. The last message arrives as a raw JSON payload, which getLastMessage
 * parses into a PayLoadBean before it picks preview text by type code.
 */
package com.ixtabex.roadtrip.activty.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtabex.roadtrip.tool.im.FriendRepository;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.custom_ui.TeamHeadView;
import com.ixtabex.roadtrip.model.bean.im.TeamHeadIcon;
import com.ixtabex.roadtrip.tool.im.GroupBean;
import com.ixtabex.roadtrip.tool.im.MIMessage;
import com.ixtabex.roadtrip.tool.im.PayLoadBean;
import com.ixtabex.roadtrip.tool.im.TeamMember;

import com.module.tools.network.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Module:   MyGroupsAdapter
 * <p>
 * 群组列表适配器
 */
public class MyGroupsAdapter extends RecyclerArrayAdapter<GroupBean> {

    public Context context;
    public HashMap<String, Bitmap> bitmapCache = new HashMap<>();
    public Drawable defaultTeamIcon = null;
    public final int defaultHeadRes = R.drawable.ic_head_default;
    public final int bgColor = Color.parseColor("#EDEDED");

    public MyGroupsAdapter(Context context) {
        super(context);
        this.context = context;
        // Loaded once per adapter and shared by every row whose group has no members.
        defaultTeamIcon = context.getResources().getDrawable(R.drawable.ic_head_team);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(parent);
    }

    public class MyViewHolder extends BaseViewHolder<GroupBean> {

        public TeamHeadView teamHead;   // 群头像(用户头像)
        public TextView nameView; // 群界面群名
        public ImageView nextIcon;  // 选择箭头
        public TextView lastMsgView; // 最新一条消息的内容
        public View redPoint;  // 新消息提示，红点

        public MyViewHolder(ViewGroup parent) {
            super(parent, R.layout.my_im_group);

            teamHead = $(R.id.iv_icon);
            nameView = $(R.id.tv_name);
            nextIcon = $(R.id.iv_next);
            lastMsgView = $(R.id.tv_last_msg);
            redPoint = $(R.id.v_red_point);
        }

        @Override
        public void setData(final GroupBean groupBean) {
            super.setData(groupBean);

            // 设置群名
            nameView.setText(groupBean.topicName == null ? "" : groupBean.topicName);

            // 设置最新一条消息
            lastMsgView.setText(getLastMessage(groupBean));

            // 设置新消息提示红点
            if (groupBean.redPointVisibility) {
                // Both branches run because a holder is recycled between groups. INVISIBLE keeps
                // the dot's layout space.
                redPoint.setVisibility(View.VISIBLE);
            } else {
                redPoint.setVisibility(View.INVISIBLE);
            }

            // 获取群成员列表
            List<TeamMember> members = FriendRepository.getTeamMembers(groupBean.topicId);
            List<TeamHeadIcon> teamHeadIcons = new ArrayList<>();

            // A null or empty member list skips the composite head and shows the default team
            // drawable as the view background instead.
            if (members != null && members.size() > 0) {
                // 最多取4个成员头像，不足4个时用空头像补齐
                for (int j = 0; j < members.size(); j++) {
                    // Members without an icon are skipped. The loop stops once four icons are
                    // collected, that is when the size is above 3.
                    String icon = members.get(j).icon;
                    if (icon == null) continue;
                    if (teamHeadIcons.size() > 3) break;
                    TeamHeadIcon teamHeadIconItem = new TeamHeadIcon(members.get(j).icon);
                    teamHeadIcons.add(teamHeadIconItem);
                }
                // Padding adds 4 minus the current count of blank entries, so the list always
                // reaches four. With 1 icon, num is 2 and 3 blanks are added. With no usable
                // icons, 4 blanks are added.
                if (teamHeadIcons.size() < 4) {
                    int num = 3 - teamHeadIcons.size();
                    for (int j = 0; j < num + 1; j++) {
                        TeamHeadIcon teamHeadIconItem = new TeamHeadIcon("");
                        teamHeadIcons.add(teamHeadIconItem);
                    }
                }
                teamHead.setImageUrls(teamHeadIcons);
            } else {
                teamHead.setBackground(defaultTeamIcon);
            }
        }

        /**
         * 获取最新一条消息
         */
        public final String getLastMessage(GroupBean groupBean){
            MIMessage miMessage = groupBean.lastMessage;
            if (miMessage == null) {
                return "";
            }
            // An empty or missing payload leaves nothing to parse, so the preview is cleared.
            String payload = miMessage.getPayload();
            if (TextUtils.isEmpty(payload)) {
                return "";
            }
            try {
                // Parsing sits inside the try, so malformed JSON or a failed cast only logs and
                // falls back to empty text instead of failing the bind.
                PayLoadBean payLoadBean = (PayLoadBean) JsonUtil.getBean(payload, PayLoadBean.class);
                if (payLoadBean == null || payLoadBean.getMessageType() == null) {
                    return "";
                }
                String msgType = payLoadBean.getMessageType();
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
                        // Unlike the friends adapter, share previews use the title inside the
                        // content data. When that title is null they fall back to 分享位置 or 分享路线,
                        // without brackets.
                        String title = content.getData() != null? content.getData().getTitle() : null;
                        if (PayLoadBean.SHARE_LOCATION.equals(type)) {  // 位置分享
                            return  title != null ? title : "分享位置";
                        }else if (PayLoadBean.SHARE_WAY.equals(type)) { // 路线分享
                            return  title != null ? title : "分享路线";
                        }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }
    }

}
