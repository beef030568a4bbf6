/*
 * Binds chat messages to RecyclerView rows and uses one of two row layouts, chosen by whether the
 * sender id matches the current user's id. onBindViewHolder drives each row. It sets the time
 * header from the message's ts against the current time and the previous message, and syncs the
 * selection checkbox. It then loads the avatar, parses the JSON payload into a PayLoadBean, hands
 * off to the bind method for that message type, and picks the bubble background. The checkbox
 * listener and updateCheckBox share editMode and the position-keyed selectedMessages map, so
 * entering or leaving edit mode rebinds every row. New messages are appended at the end and
 * history batches are inserted at the front.
 */
package com.ixtabex.roadtrip.activty.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvatra.android.emoji.MoonUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.DateUtil;
import common.app.core.adapter.listener.PictureClickListener;
import common.app.core.adapter.listener.ShareClickListener;
import com.ixtabex.roadtrip.glide.ImageLoad;
import com.ixtabex.roadtrip.tool.config.AppConfig;
import com.ixtabex.roadtrip.tool.im.FriendRepository;

import com.ixtabex.roadtrip.MainApplication;
import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.activty.view.impl.center.FriendInfoActivity;
import com.ixtabex.roadtrip.activty.view.impl.im.IMP2PChatActivity;
import com.ixtabex.roadtrip.model.bean.im.BizTypeEnum;
import com.ixtabex.roadtrip.model.bean.user.UserCache;
import com.ixtabex.roadtrip.tool.im.MIMessage;
import com.ixtabex.roadtrip.tool.im.PayLoadBean;
import com.ixtabex.roadtrip.tool.im.TeamMember;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One adapter instance is the checkbox, click and long-click listener for every row; the row's
 * position and message reach these listeners through view tags set while binding.
 */
public class IMChatAdapter extends RecyclerView.Adapter<IMChatAdapter.VH> implements
        CompoundButton.OnCheckedChangeListener, View.OnClickListener, View.OnLongClickListener {

    /**
     * Holds the views of one row; both row layouts are read with the same ids, so each layout must
     * provide these ids for the binders below to work.
     */
    public static class VH extends RecyclerView.ViewHolder {
        public ImageView avatar;
        public RelativeLayout contentLayout;
        public TextView editText;
        public TextView editContent;
        public TextView timeView;
        public TextView tipView;//提示
        public CheckBox checkBox;
        public ImageView voiceView;
        public TextView voiceTime;
        public ImageView pictureView;
        public TextView roomName;
        public TextView roomOnline;
        public ProgressBar progressBar;
        public TextView fromBlueView;//发送message为蓝色
        public TextView nickNameView;//昵称
        public LinearLayout textBody;
        public VH(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_avatar);
            contentLayout = itemView.findViewById(R.id.content);
            editText = itemView.findViewById(R.id.edit_text);//对话框内容
            editContent = itemView.findViewById(R.id.edit_content);
            timeView = itemView.findViewById(R.id.time);
            tipView = itemView.findViewById(R.id.tip);
            checkBox = itemView.findViewById(R.id.check);
            voiceView = itemView.findViewById(R.id.voice);
            voiceTime = itemView.findViewById(R.id.voice_time);
            pictureView = itemView.findViewById(R.id.picture);
            roomName = itemView.findViewById(R.id.room_name);
            roomOnline = itemView.findViewById(R.id.room_online);
            progressBar = itemView.findViewById(R.id.p_bar);//发送蓝色旁边等待
            fromBlueView = itemView.findViewById(R.id.tv_from_blue);
            nickNameView = itemView.findViewById(R.id.tv_nick_name);
            textBody = itemView.findViewById(R.id.text_body);
        }
    }

    /**
     * When true every bound row shows its checkbox; enterEditMode and exitEditMode set it and then
     * rebind all rows.
     */
    public boolean editMode = false;
    public Activity activity;
    /**
     * Keyed by adapter position, not by message; unchecking a row stores null under its key
     * instead of removing it, so the values can contain nulls.
     */
    public Map<Integer, MIMessage> selectedMessages;
    /**
     * Sender account to display name for incoming messages; setNickNames replaces the whole map.
     */
    public HashMap<String, String> nickNames = new HashMap<>();


    public Drawable grayBackground = null;
    public Drawable otherYellowBackground = null;
    public Drawable blueBackground = null;
    public Drawable yellowBackground = null;
    /**
     * Read from UserCache once in the constructor and stays null if no user info was cached at
     * that moment.
     */
    public String myIcon;
    /**
     * In single chats this string is passed to ImageLoad as the avatar source for every incoming
     * message.
     */
    public String peerAccount;
    /**
     * Compared with AppConfig.CHAT_TYPE_P2P in onBindViewHolder to decide whether tapping an
     * avatar opens the sender's profile.
     */
    public int chatType = 0;
    public IMChatAdapter(Activity activity, String peerAccount, int chatType) {
        this.activity = activity;
        this.peerAccount = peerAccount;
        this.chatType = chatType;
        grayBackground = activity.getDrawable(R.drawable.bg_chat_gray);
        blueBackground = activity.getDrawable(R.drawable.bg_chat_blue);
        yellowBackground = activity.getDrawable(R.drawable.bg_chat_yellow);
        otherYellowBackground = activity.getDrawable(R.drawable.bg_chat_other_y);
        if (UserCache.userInfo != null){
            myIcon = UserCache.userInfo.icon;
        }
        messages = new ArrayList<>();
        selectedMessages = new HashMap<>();
    }

    public static Activity getActivity(IMChatAdapter adapter) {
        return adapter.activity;
    }

    /**
     * Returns the map's live values view, which includes null entries for rows that were checked
     * and then unchecked.
     */
    public Collection<MIMessage> getSelectedMessages() {
        return selectedMessages.values();
    }

    /**
     * The selection is kept here; enterEditMode clears it the next time. The full refresh lets
     * updateCheckBox hide every checkbox.
     */
    public void exitEditMode() {
        this.editMode = false;
        notifyDataSetChanged();
    }

    /**
     * The flag and the cleared selection are set under the adapter's lock, the same lock
     * addHistoryMessages takes; the refresh runs outside it and rebinds all rows with unchecked
     * boxes.
     */
    public void enterEditMode() {
        synchronized (this) {
            this.editMode = true;
            selectedMessages.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Returns 1 when fromAccount equals the current user id as a string, else 0;
     * onCreateViewHolder maps 0 to the others layout and 1 to the mine layout. With UserCache.id
     * 42, a message from "42" is type 1. fromAccount must not be null.
     */
    @Override
    public int getItemViewType(int position) {
        MIMessage message = messages.get(position);
        if (message.fromAccount.equals(UserCache.id + "")) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * The position comes from the tag that updateCheckBox sets on each bind, so it matches the row
     * currently shown by this checkbox.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int position = (int) buttonView.getTag(R.id.position);// 标记 position item
        selectedMessages.put(position, isChecked ? messages.get(position) : null);
        getSelectedMessages();
    }

    @Override
    public void onClick(View view) {
        MIMessage message = (MIMessage) view.getTag(R.id.message);
        BizTypeEnum.TypeAudio.getType();
        String type = message.bizType;
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Registered on each row's content layout. Returning true consumes the long press; in edit
     * mode, or when the host is not IMP2PChatActivity, false lets the press fall through.
     */
    @Override
    public boolean onLongClick(View view) {
        // Outside edit mode a long press opens the message's menu (delete, select, copy).
        if (!editMode && activity instanceof IMP2PChatActivity) {
            ((IMP2PChatActivity) activity).showPopup(view);
            return true;
        }
        return false;
    }
    /**
     * 编辑模式
     */
    public void updateCheckBox(VH holder, int position) {
        if (editMode) {
            // A row counts as selected only when its position maps to a non-null message.
            boolean checked = selectedMessages.get(position) != null;
            // The listener is detached before setChecked so that syncing a recycled checkbox does
            // not fire onCheckedChanged and write a selection for the wrong position.
            holder.checkBox.setOnCheckedChangeListener(null);
            if (holder.checkBox.isChecked() != checked) {
                holder.checkBox.setChecked(checked);
            }
            // onCheckedChanged reads this tag back, so it is refreshed on every bind of a recycled
            // holder.
            holder.checkBox.setTag(R.id.position, position);
            holder.checkBox.setOnCheckedChangeListener(this);
            if (View.VISIBLE != holder.checkBox.getVisibility()) {
                holder.checkBox.setVisibility(View.VISIBLE);
            }
        } else {
            // Cleanup runs only while the box is still visible; the listener is removed first so
            // unchecking it does not record anything in selectedMessages.
            if (View.GONE != holder.checkBox.getVisibility()) {
                holder.checkBox.setOnCheckedChangeListener(null);
                holder.checkBox.setChecked(false);
                holder.checkBox.setTag(R.id.position, null);
                holder.checkBox.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The click and long-click listeners are attached once per holder, not per bind; they find the
     * row's message through the tag onBindViewHolder sets.
     */
    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        int resId = viewType == 0 ? R.layout.p2p_chat_item_others : R.layout.p2p_chat_item_mine;
        View view = LayoutInflater.from(parent.getContext()).inflate(resId, parent, false);
        VH vh = new VH(view);
        vh.contentLayout.setOnClickListener(this);
        vh.contentLayout.setOnLongClickListener(this);
        return vh;
    }

    /**
     * Ordered oldest first: addMessage appends and addHistoryMessages prepends, and bindTime
     * compares each message with the one at position - 1.
     */
    public List<MIMessage> messages = new ArrayList<>();

    /**
     * Inserting at size() is an append, and notifyItemInserted updates just that row instead of
     * rebinding the whole list.
     */
    public void addMessage(MIMessage message) {
        int position = messages.size();
        messages.add(position, message);
        notifyItemInserted(position);
    }

    @Override
    public void onBindViewHolder(final VH holder, final int position) {
        MIMessage message = messages.get(position);
        // The time header and checkbox are set for every message type, before any type-specific
        // binding.
        bindTime(holder, position);
        updateCheckBox(holder, position);
        // This tag lets onClick and the popup find the tapped row's message after the holder is
        // recycled.
        holder.contentLayout.setTag(R.id.message, message);
        if (chatType == AppConfig.CHAT_TYPE_P2P){
            // A new lambda is set on each bind so that it captures this row's message; a tap on
            // the user's own avatar returns without doing anything.
            holder.avatar.setOnClickListener(v -> {
                if (message.fromAccount.equals(UserCache.id + "")) {
                    return;
                }
                Intent intent = new Intent(activity, FriendInfoActivity.class);
                intent.putExtra("id", message.fromAccount);
                activity.startActivity(intent);
            });
        }
        // isMine also picks the bubble background at the end of this method; own messages keep an
        // empty name.
        String icon = "";
        String name = "";
        boolean isMine = false;
        if (message.fromAccount.equals(UserCache.id + "")) {
            isMine = true;
            icon = myIcon;
            ImageLoad.loadImage(activity, icon, holder.avatar, R.drawable.ic_default_header);
        } else {
            // 如果是单人聊天
            if (message.isSingle == MIMessage.SINGLE_CHAT) {
                // In single chats the peer account string itself is given to ImageLoad as the
                // image source, with the default header as placeholder.
                icon = peerAccount;
                ImageLoad.loadImage(MainApplication.getAppContext(), icon, holder.avatar, R.drawable.ic_default_header);
            }
            // 如果是群聊天
            else {
                // 从群成员库中查询出来
                icon = getMemberIcon(message.fromAccount);
                ImageLoad.loadImage(MainApplication.getAppContext(), icon, holder.avatar, R.drawable.ic_default_header);
            }
            // Senders that are not in nickNames get an empty name.
            name = nickNames.get(message.fromAccount) != null ? nickNames.get(message.fromAccount) : "";
        }
        holder.nickNameView.setText(name);
        PayLoadBean bean = null;
        // If parsing fails, bean is null and every type binder below is skipped; only the time,
        // checkbox, avatar, name and background are then set.
        try {
            bean = JsonUtil.getBean(message.payload, PayLoadBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            bean = null;
        }

        // sendBlue 为 1 时显示蓝点及发送状态
        hideView(holder.editContent);
        if (message.sendBlue == 1) {
            showView(holder.fromBlueView);//发送message为蓝色
            // A sending value of 1 shows the progress bar; 2 and any other value hide it.
            int sendingState = message.sending;
            if (sendingState == 2) {//已发送
                hideView(holder.progressBar);
            } else if (sendingState == 1) {
                showView(holder.progressBar);
            } else {
                hideView(holder.progressBar);
            }
        } else {
            hideView(holder.fromBlueView);
            hideView(holder.progressBar);
        }
        // showName is turned off only for tips; mode records shares (1) and pictures (2) for the
        // background choice below.
        boolean showName = true;
        int mode = 0;//mode==1为分享消息,mode==2为图片消息
        if (bean != null){
            // 提示消息
            if ("10".equals(bean.getMessageType())) {
                bindTip(holder, message);
                showName = false;
            }
            // 文本消息
            else if (BizTypeEnum.TEXT.getType().equals(bean.getMessageType())) {
                bindText(holder, message);
            }
            // 音频消息
            else if (BizTypeEnum.TypeAudio.getType().equals(bean.getMessageType())) {
                bindAudio(holder, message);
            }
            // 图片消息
            else if (BizTypeEnum.PIC_FILE.getType().equals(bean.getMessageType())) {
                bindPicture(holder, message);
                mode = 2;
            }else if(BizTypeEnum.TypeCustom.getType().equals(bean.getMessageType())){
                bindShare(holder,bean, message);//处理分享消息
                mode = 1;
            }
        }
        // 显示昵称
        if (showName) {
            showView(holder.nickNameView);
        }
        //处理背景
        if (isMine) {
           if (mode == 1){
               holder.contentLayout.setBackground(activity.getDrawable(R.drawable.bg_chat_yellow));
           }else {
               holder.contentLayout.setBackground(activity.getDrawable(R.drawable.bg_chat_blue));
           }
        } else {
            if (mode == 1){
                holder.contentLayout.setBackground(activity.getDrawable(R.drawable.bg_chat_other_y));
                // Text color is set only for incoming share and plain rows; pictures and own rows
                // keep whatever color editText already has.
                holder.editText.setTextColor(Color.WHITE);
            }else if(mode == 2){
                holder.contentLayout.setBackground(null);
            }
            else {
                holder.contentLayout.setBackground(activity.getDrawable(R.drawable.bg_chat_gray));
                holder.editText.setTextColor(Color.GRAY);
            }
        }
    }

    public void bindText(VH holder, MIMessage message) {
        //文本和提示要把其他设置为隐藏
        hideView(holder.voiceView);
        hideView(holder.voiceTime);
        hideView(holder.pictureView);
        hideView(holder.tipView);

        // bindTip may have hidden the bubble and avatar on a recycled holder, so they are shown
        // again here.
        showView(holder.contentLayout);
        showView(holder.avatar);
        PayLoadBean bean = null;
        try {
            bean = JsonUtil.getBean(message.payload, PayLoadBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            bean = null;
        }
        if (bean != null) {
            // A null text becomes an empty string. The same text and view are then passed to
            // MoonUtil.identifyFaceExpressionAndTags with the arguments as given.
            holder.editText.setText(bean.getText() != null ? bean.getText() : "");
            MoonUtil.identifyFaceExpressionAndTags(activity, holder.editText, bean.getText(),
                    -1, 0.45F);
        }
    }

    /**
     * Only GONE views are changed, so an INVISIBLE view stays invisible; hideView is the
     * counterpart and only touches VISIBLE views.
     */
    public void showView(View view) {
        if (View.GONE == view.getVisibility()) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return messages == null ? 0 : messages.size();
    }

    /**
     * 时间显示
     */
    public void bindTime(VH holder, int position) {
        // The first row has no predecessor, so it is compared only with the current time. A
        // message from another day shows its date, and a message from today gets a label by its
        // age.
        if (position == 0) {
            try {
                // The date-only Dates are compared with equals to decide whether two times fall on
                // the same day, and the full Dates are subtracted to get milliseconds.
                Date nowDate = DateUtil.longToDate(System.currentTimeMillis(), "yyyy-MM-dd");
                Date nowDateTime = DateUtil.longToDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
                Date date = DateUtil.longToDate(getMessageTime(position), "yyyy-MM-dd");
                Date time = DateUtil.longToDate(getMessageTime(position), "yyyy-MM-dd HH:mm:ss");
                // 是否今天
                if (!nowDate.equals(date)) {// 今天以前
                    showText(holder.timeView, DateFormat.format("yyyy-MM-dd", time).toString());
                } else {
                    // Age buckets in ms: under 300000 hides the header, under 600000 is five
                    // minutes ago, under 1800000 ten, under 3600000 thirty, under 7200000 one
                    // hour, else the clock time. A message 1200000 ms (20 min) old shows the
                    // ten-minute label.
                    if (nowDateTime.getTime() - time.getTime() < 300000) {// 5*1000*60 5分钟内
                        // 不显示
                        hideText(holder.timeView);
                    } else if (nowDateTime.getTime() - time.getTime() < 600000) {//5分钟前
                        showText(holder.timeView, "五分钟前");
                    } else if (nowDateTime.getTime() - time.getTime() < 1800000) {//10分钟前
                        showText(holder.timeView, "十分钟前");
                    } else if (nowDateTime.getTime() - time.getTime() < 3600000) {
                        showText(holder.timeView, "三十分钟前");
                    } else if (nowDateTime.getTime() - time.getTime() < 7200000) {
                        showText(holder.timeView, "一小时前");
                    } else {//今日两小时以上
                        // DateFormat's kk is the hour as 1-24, so 14:05 shows as 14点05分.
                        showText(holder.timeView, DateFormat.format("kk点mm分", time).toString());
                    }
                }
            } catch (Exception e) {
                holder.timeView.setVisibility(View.GONE);
            }
        } else {
            try {
                Date nowDate = DateUtil.longToDate(System.currentTimeMillis(), "yyyy-MM-dd");
                Date nowDateTime = DateUtil.longToDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
                Date lastDate = DateUtil.longToDate(getMessageTime(position - 1), "yyyy-MM-dd");
                Date date = DateUtil.longToDate(getMessageTime(position), "yyyy-MM-dd");
                Date lastTime = DateUtil.longToDate(getMessageTime(position - 1), "yyyy-MM-dd HH:mm:ss");
                Date time = DateUtil.longToDate(getMessageTime(position), "yyyy-MM-dd HH:mm:ss");
                // For earlier days only the first message of each day shows the date; later
                // messages of the same day show no header.
                if (!nowDate.equals(date)) {// 是否今天
                    if (lastDate.equals(date)) {// 与前一条同一天
                        hideText(holder.timeView);
                    } else {// 与前一条不同天
                        showText(holder.timeView, DateFormat.format("yyyy-MM-dd", time).toString());
                    }
                } else {// 今天消息
                    // Today's messages within 300000 ms (5 min) of the previous one show no
                    // header. Example: previous at 10:00 and this one at 10:03 gives no header.
                    // This one at 10:08 with the current time 10:30 is 22 minutes old, which is
                    // under 1800000, so it shows 10分钟前.
                    if (time.getTime() - lastTime.getTime() < 300000) {// 与前一条间隔5分钟内
                        // 不显示
                        hideText(holder.timeView);
                    } else {

                        // Same buckets as the first row, but the labels use digits instead of
                        // Chinese numerals.
                        if (nowDateTime.getTime() - time.getTime() < 300000) {// 5*1000*60 5分钟内
                            // 不显示
                            hideText(holder.timeView);
                        } else if (nowDateTime.getTime() - time.getTime() < 600000) {
                            showText(holder.timeView, "5分钟前");
                        } else if (nowDateTime.getTime() - time.getTime() < 1800000) {//10分钟
                            showText(holder.timeView, "10分钟前");
                        } else if (nowDateTime.getTime() - time.getTime() < 3600000) {
                            showText(holder.timeView, "30分钟前");
                        } else if (nowDateTime.getTime() - time.getTime() < 7200000) {
                            showText(holder.timeView, "1小时前");
                        } else {//今日两小时以上
                            showText(holder.timeView, DateFormat.format("kk点mm分", time).toString());
                        }
                    }
                }

            } catch (Exception e) {
                holder.timeView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The caller's map is stored directly, not copied; a null map is ignored and the previous
     * names stay. Rows already bound keep their old names until they are rebound.
     */
    public void setNickNames(HashMap<String, String> map) {
        if (map == null) {
            return;
        }
        nickNames = map;
    }

    /**
     * History is prepended, so existing rows shift down by items.size(). When the list is empty,
     * the passed list itself becomes the backing list. items must not be null, and an empty batch
     * still causes a full refresh.
     */
    public void addHistoryMessages(List<MIMessage> items) {
        synchronized (this) {
            if (items.size() > 0) {
                if (messages.size() > 0) {
                    messages.addAll(0, items);
                } else {
                    messages = items;
                }
            }
        }
        notifyDataSetChanged();
    }

    // 获取群成员icon
    public final String getMemberIcon(String account) {
        // 从群成员库中查询出来
        String memberIcon = "";
        // Accounts with no member record give an empty string, which ImageLoad receives together
        // with the default header drawable.
        TeamMember teamMember = FriendRepository.findMember(account);
        if (teamMember != null) {
            memberIcon = teamMember.icon;
        }
        return memberIcon;
    }


    /**
     * 语音消息
     */
    public void bindAudio(VH holder, MIMessage message) {
        hideView(holder.pictureView);
        hideView(holder.tipView);
        showView(holder.voiceView);
        showView(holder.voiceTime);
        showView(holder.contentLayout);
        showView(holder.avatar);
        // Clears the text that a text or share binding left in this recycled holder's editText.
        holder.editText.setText("");
    }

    /**
     * ts is returned as stored; bindTime treats it as epoch milliseconds by comparing it with
     * System.currentTimeMillis.
     */
    public long getMessageTime(int position) {
        return messages.get(position).ts;
    }

    /**
     * GONE is used, so a hidden view takes no space in the layout.
     */
    public void hideView(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike showView, this always sets VISIBLE and replaces the text.
     */
    public void showText(TextView view, String content) {
        view.setText(content);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * The text is cleared together with the visibility, so a recycled header holds no previous
     * label.
     */
    public void hideText(TextView view) {
        view.setText(null);
        view.setVisibility(View.GONE);
    }

    /**
     * 提示消息
     */
    public void bindTip(VH holder, MIMessage message) {
        hideView(holder.voiceView);
        hideView(holder.voiceTime);
        hideView(holder.pictureView);
        // The bubble, avatar and nickname are hidden so that the tip text is the row's only
        // content.
        hideView(holder.contentLayout);
        hideView(holder.avatar);
        hideView(holder.nickNameView);
        showView(holder.tipView);
        PayLoadBean bean = null;
        try {
            bean = JsonUtil.getBean(message.payload, PayLoadBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            bean = null;
        }
        if (bean != null) {
            String content = bean.getText() != null ? bean.getText() : "";
            holder.tipView.setText(content);
        }
    }

    /**
     * 分享消息
     */
    public void bindShare(VH holder, PayLoadBean bean, MIMessage message) {
        // A null bean returns before any view changes, leaving the holder's views as they were.
        if (bean == null){
            return;
        }
        hideView(holder.voiceView);
        hideView(holder.voiceTime);
        hideView(holder.pictureView);
        hideView(holder.tipView);
        showView(holder.contentLayout);
        showView(holder.avatar);
        if (bean!= null){
            PayLoadBean.Content content = bean.getContent();
            if (content !=null) {
                String type = content.getType();
                PayLoadBean.Content.DataBean data = content.getData();
                if (data != null) {
                    // editContent is shown only when the share carries data. Route, location and
                    // server-route shares fill the title and body the same way, and a null title
                    // leaves editText untouched.
                    showView(holder.editContent);
                    if (PayLoadBean.SHARE_WAY.equals(type)) {
                        if (data.getTitle() != null){
                            holder.editText.setText(data.getTitle());
                        }
                        holder.editContent.setText(data.getContent() != null ? data.getContent() : "");
                    } else if (PayLoadBean.SHARE_LOCATION.equals(type)) {//定位
                        if (data.getTitle() != null){
                            holder.editText.setText(data.getTitle());
                        }
                        holder.editContent.setText(data.getContent() != null ? data.getContent() : "");
                    }else if(PayLoadBean.SHARE_SERVER_WAY.equals(type)){
                        if (data.getTitle() != null){
                            holder.editText.setText(data.getTitle());
                        }
                        holder.editContent.setText(data.getContent() != null ? data.getContent() : "");
                    }

                }
                // The listener goes on textBody and is set whenever content exists, even when data
                // is null; it receives the share type, the bean and the sender account.
                String fromAccount = message.getFromAccount();
                holder.textBody.setOnClickListener(new ShareClickListener(this, type, bean,fromAccount));
            }
        }
    }

    /**
     * 图片消息
     */
    public void bindPicture(VH holder, MIMessage message) {

        hideView(holder.voiceView);
        hideView(holder.voiceTime);
        hideView(holder.tipView);

        showView(holder.pictureView);

        showView(holder.contentLayout);
        showView(holder.avatar);

        // Clears any text that an earlier binding of this holder left.
        holder.editText.setText("");

        PayLoadBean bean = null;
        String urlImg = null;
        try {
            bean = JsonUtil.getBean(new String(message.payload), PayLoadBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            bean = null;
        }
        if (bean != null) {
            // 如果是图片消息
            if (BizTypeEnum.PIC_FILE.getType().equals(bean.getMessageType())) {
                PayLoadBean.Content content = bean.getContent();
                if (content != null && content.getUrl() != null) {
                    urlImg = content.getUrl();
                    ImageLoad.loadImage(activity, content.getUrl(), holder.pictureView);
                }
            }
            // The listener is attached whenever parsing succeeds; urlImg stays null when the
            // content or its URL is missing.
            holder.pictureView.setOnClickListener(new PictureClickListener(this, urlImg));
        }
    }

}
