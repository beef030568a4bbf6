/*
 * Displays a one-to-one chat conversation in a RecyclerView, choosing an incoming or outgoing row
 * layout from each message's direction and filling the bubble as text, a tip line, a voice
 * duration or an image. Messages are appended with addItem/addItems or replaced wholesale with
 * refreshItems, and every bind runs the timestamp logic, then the checkbox state, then the content
 * setup. Selection mode, entered with showCheckBoxs, records checked rows in a map keyed by
 * adapter position, fed by onCheckedChanged through a position tag written at bind time. The
 * adapter itself acts as the click, long-click and checked-change listener for the rows.
 */
package com.ixtabex.roadtrip.activty.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvatra.android.emoji.MoonUtil;
import com.module.tools.util.DateUtil;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.glide.ImageLoad;
import com.ixtabex.roadtrip.model.bean.user.UserCache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class P2PChatAdapter extends RecyclerView.Adapter<P2PChatAdapter.VH>
        implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, View.OnLongClickListener {

    private static final int TYPE_OTHERS = 0;
    private static final int TYPE_MINE = 1;
    /**
     * Relative-time thresholds in milliseconds: 300000, 600000, 1800000, 3600000 and 7200000, all
     * well inside int range.
     */
    private static final int FIVE_MIN = 5 * 60 * 1000;
    private static final int TEN_MIN = 10 * 60 * 1000;
    private static final int THIRTY_MIN = 30 * 60 * 1000;
    private static final int ONE_HOUR = 1 * 60 * 60 * 1000;
    private static final int TWO_HOUR =  2* 60 * 60 * 1000;

    private Activity activity;
    private boolean showCheckBoxs = false;
    private List<IMMessage> list;
    private String toAvatar;
    /**
     * Read once in the constructor from UserCache, so it stays null if no user info was cached
     * then, and later changes to the cached user are not picked up.
     */
    private String fromAvatar;
    /**
     * Maps adapter position to message for rows checked in selection mode; unchecking stores null
     * under the key instead of removing it.
     */
    private Map<Integer, IMMessage> checkStatus;

    public P2PChatAdapter(Activity activity, String toAvatar) {
        this.activity = activity;
        this.toAvatar = toAvatar;
        if(UserCache.userInfo != null) {
            fromAvatar = UserCache.userInfo.icon;
        }
        this.list = new ArrayList<>();
        this.checkStatus = new HashMap<>();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The position tag is written by setCheckBoxes during binding, so this listener only fires
        // for rows bound while checkboxes are shown.
        int position = (Integer) compoundButton.getTag(R.id.position);
        checkStatus.put(position, isChecked ? list.get(position) : null);
        getCheckedMessages();
    }

    public void showCheckBoxs() {
        synchronized (this) {
            showCheckBoxs = true;
            // Entering selection mode always starts from an empty selection.
            checkStatus.clear();
        }
        this.notifyDataSetChanged();
    }

    public void hideCheckBoxes() {
        // The map is left as is here; entries are only discarded when showCheckBoxs runs again.
        showCheckBoxs = false;
        this.notifyDataSetChanged();
    }

    public boolean checkBoxsIsShown() {
        return this.showCheckBoxs;
    }

    public Collection<IMMessage> getCheckedMessages() {
        // A live view of the map values, which can contain null for rows that were checked and
        // then unchecked.
        return checkStatus.values();
    }

    @Override
    public void onClick(View view) {
        // The message tag is set on the content view in onBindViewHolder, so a recycled holder
        // always reports its current message.
        IMMessage message = (IMMessage) view.getTag(R.id.message);
        if (MsgTypeEnum.audio == message.getMsgType()) {
        }
    }

    @Override
    public boolean onLongClick(View view) {
        return false;
    }

    public void addItem(IMMessage message) {
        // New messages go to the end, so the inserted position is the old size.
        int position = this.list.size();

        this.list.add(position, message);
        this.notifyItemInserted(position);
    }

    public void addItems(List<IMMessage> messages) {
        if (this.list == null) return;
        this.list.addAll(messages);
        // The range starts at the new count minus the added count: with 10 items and 3 added, the
        // count is 13, so it notifies 3 items starting at 10.
        this.notifyItemRangeInserted(getItemCount()-messages.size(),messages.size());
    }

    public void refreshItems(List<IMMessage> messages) {
        synchronized (this){
            // The old list is emptied, then the caller's list is held directly, so the caller's
            // later changes to it show up here without any notification.
            this.list.clear();
            this.list = messages;
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        IMMessage message = list.get(position);
        // Only outgoing messages use the "mine" layout; every other direction falls to the
        // "others" layout.
        if (message.getDirect() == MsgDirectionEnum.Out) {
            return TYPE_MINE;
        } else {
            return TYPE_OTHERS;
        }
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater =  LayoutInflater.from(parent.getContext());
        View itemView = null;
        if (TYPE_OTHERS == viewType) {
            itemView = layoutInflater.inflate(R.layout.p2p_chat_item_others, parent, false);
        } else {
            itemView = layoutInflater.inflate(R.layout.p2p_chat_item_mine, parent, false);
        }
        VH itemViewHolder = new VH(itemView);
        // Listeners are attached once per holder rather than per bind; the message is found
        // through the tag, not captured here.
        itemViewHolder.content.setOnClickListener(this);
        itemViewHolder.content.setOnLongClickListener(this);
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {

        IMMessage message = list.get(position);
        // Time and checkbox are set before the content, for every message type.
        setMessageTime(holder,position);
        setCheckBoxes(holder,position);

        holder.content.setTag(R.id.message, message);
        if (message.getDirect() == MsgDirectionEnum.Out) {
            ImageLoad.loadImageCircle(activity,fromAvatar,holder.avatarImage,R.drawable.ic_default_header);
        } else {
            ImageLoad.loadImageCircle(activity,toAvatar,holder.avatarImage,R.drawable.ic_default_header);
        }
        if (MsgTypeEnum.text == message.getMsgType()) {
            // A text message whose content equals this fixed "sent but rejected by the recipient"
            // notice is shown as a tip line without bubble or avatar.
            if(message.getContent() !=null && message.getContent().equals("消息已发送,但对方拒收")){
                setTipMessage(holder,message.getContent());
            }else {
                setTextMessage(holder, message);
            }
        } else if (MsgTypeEnum.audio == message.getMsgType()) {
            setVoiceMessage(holder, message);
        } else if (MsgTypeEnum.image == message.getMsgType()) {
            setPictureMessage(holder, message);
        }
    }

    /**
     * Position 0 is judged only against the current time, while later positions are also compared
     * with the previous message, so a label appears only where there is a gap. Any exception from
     * parsing or lookup hides the time view.
     */
    public void setMessageTime(VH holder,int position) {
        if (position == 0) {
            try {
                Date date = DateUtil.longToDate(System.currentTimeMillis(), "yyyy-MM-dd");
                Date date_time = DateUtil.longToDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
                Date old_date = DateUtil.longToDate(getMessageTime(position), "yyyy-MM-dd");
                Date old_date_time = DateUtil.longToDate(getMessageTime(position), "yyyy-MM-dd HH:mm:ss");
                // For the first row, a message from another day shows its date. A message from
                // today gets a bucket label: 12 minutes old is not under TEN_MIN but is under
                // THIRTY_MIN, so it shows "ten minutes ago".
                if (!date.equals(old_date)) {//不是今天
                    // 如果不是今天
                    showTime(holder.time, DateFormat.format("yyyy-MM-dd", old_date_time).toString());
                } else if (date_time.getTime() - old_date_time.getTime() < FIVE_MIN) {//五分钟内
                    hideTime(holder.time);
                } else if (date_time.getTime() - old_date_time.getTime() < TEN_MIN) {
                    showTime(holder.time, "五分钟前");
                } else if (date_time.getTime() - old_date_time.getTime() < THIRTY_MIN) {
                    showTime(holder.time, "十分钟前");
                } else if (date_time.getTime() - old_date_time.getTime() < ONE_HOUR) {
                    showTime(holder.time, "三十分钟前");
                } else if (date_time.getTime() - old_date_time.getTime() < TWO_HOUR) {
                    showTime(holder.time, "一小时前");
                } else {
                    // Today's messages two or more hours old show hour and minute instead of a
                    // relative label.
                    showTime(holder.time, DateFormat.format("kk点mm分", old_date_time).toString());
                }
            } catch (Exception e) {
                holder.time.setVisibility(View.GONE);
            }
        } else {
            try {
                //比较和上个条消息的时间
                Date date = DateUtil.longToDate(System.currentTimeMillis(), "yyyy-MM-dd");
                Date date_time = DateUtil.longToDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
                Date pre_date = DateUtil.longToDate(getMessageTime(position - 1), "yyyy-MM-dd");//走到这个方法肯定不是第0个
                Date old_date = DateUtil.longToDate(getMessageTime(position), "yyyy-MM-dd");
                Date pre_date_time = DateUtil.longToDate(getMessageTime(position - 1), "yyyy-MM-dd HH:mm:ss");//走到这个方法肯定不是第0个
                Date old_date_time = DateUtil.longToDate(getMessageTime(position), "yyyy-MM-dd HH:mm:ss");
                // An older-day message shows its date only when the previous message fell on a
                // different day, so only the first row of each past day carries the date.
                if (!date.equals(old_date)) {
                    // 历史消息
                    if (pre_date.equals(old_date)) {
                        hideTime(holder.time);
                    } else {
                        showTime(holder.time, DateFormat.format("yyyy-MM-dd", old_date_time).toString());
                    }
                } else {//今天数据
                    // A message within five minutes after the previous one is unlabelled, so a
                    // burst shows one time. With the previous message at 10:00, one at 10:03 is
                    // hidden; one at 10:20 viewed at 10:45 is 25 minutes old and shows "10分钟前".
                    if (old_date_time.getTime() - pre_date_time.getTime() < FIVE_MIN) {//五分钟内
                        hideTime(holder.time);
                    } else if (date_time.getTime() - old_date_time.getTime() < FIVE_MIN) {//五分钟内
                        hideTime(holder.time);
                    } else if (date_time.getTime() - old_date_time.getTime() < TEN_MIN) {
                        showTime(holder.time, "5分钟前");
                    } else if (date_time.getTime() - old_date_time.getTime() < THIRTY_MIN) {
                        showTime(holder.time, "10分钟前");
                    } else if (date_time.getTime() - old_date_time.getTime() < ONE_HOUR) {
                        showTime(holder.time, "30分钟前");
                    } else if (date_time.getTime() - old_date_time.getTime() < TWO_HOUR) {
                        showTime(holder.time, "1小时前");
                    } else {
                        showTime(holder.time, DateFormat.format("kk点mm分", old_date_time).toString());
                    }
                }
            } catch (Exception e) {
                holder.time.setVisibility(View.GONE);
            }
        }
    }

    public void setCheckBoxes(VH holder ,int position) {
        if (showCheckBoxs) {
            boolean checked = false;
            // A row counts as checked only when its position maps to a non-null message.
            if (checkStatus.get(position) == null) {
                checked = false;
            } else {
                checked = true;
            }
            // The listener is detached before setChecked so that rebinding a recycled holder does
            // not fire onCheckedChanged and overwrite the entry for its old or new position.
            holder.check.setOnCheckedChangeListener(null);
            if (holder.check.isChecked() != checked) {
                holder.check.setChecked(checked);
            }
            holder.check.setTag(R.id.position, position);
            holder.check.setOnCheckedChangeListener(this);
            if (holder.check.getVisibility() != View.VISIBLE) {
                holder.check.setVisibility(View.VISIBLE);
            }
        } else {
            // The reset runs only when the box is not already GONE, so repeated binds outside
            // selection mode skip the work.
            if (View.GONE != holder.check.getVisibility()) {
                holder.check.setChecked(false);
                holder.check.setTag(R.id.position, null);
                holder.check.setOnCheckedChangeListener(null);
                holder.check.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each set*Message method hides and shows the same group of views, so a holder recycled from
     * another message type shows only the parts of its new type.
     */
    public void setTextMessage(VH holder, IMMessage message) {
        hide(holder.voice);
        hide(holder.voiceTime);
        hide(holder.picture);
        hide(holder.tip);
        show(holder.content);
        show(holder.avatarImage);
        MoonUtil.identifyFaceExpressionAndTags(activity, holder.textMessage, message.getContent(), -1, 0.45f);
    }

    public void setTipMessage(VH holder,String str) {
        hide(holder.voice);
        hide(holder.voiceTime);
        hide(holder.picture);
        hide(holder.content);
        hide(holder.avatarImage);
        show(holder.tip);
        holder.tip.setText(str);
    }

    public void setVoiceMessage(VH holder, IMMessage message) {
        hide(holder.picture);
        hide(holder.tip);
        show(holder.voice);
        show(holder.voiceTime);
        show(holder.content);
        show(holder.avatarImage);
        // Clears text left behind by a recycled text row.
        holder.textMessage.setText("");
        AudioAttachment file = (AudioAttachment) message.getAttachment();
        // Converts the duration from milliseconds to whole seconds by integer division: 4500
        // becomes 4".
        holder.voiceTime.setText(String.format("%d\"", file.getDuration() / 1000));
    }

    public void setPictureMessage(VH holder, IMMessage message) {
        hide(holder.voice);
        hide(holder.voiceTime);
        hide(holder.tip);
        show(holder.picture);
        show(holder.content);
        show(holder.avatarImage);
        holder.textMessage.setText("");
        ImageAttachment file = (ImageAttachment) message.getAttachment();
        String path=null;
        // With no attachment, a null path is handed to ImageLoad.
        if(file!=null){
            path = file.getUrl();
        }
        ImageLoad.loadImage(activity,path,holder.picture);
        holder.picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    public void hide(View v) {
        // Only VISIBLE views are changed; INVISIBLE ones are left alone.
        if (v.getVisibility() == View.VISIBLE) {
            v.setVisibility(View.GONE);
        }
    }

    public void show(View v) {
        // Only GONE views are made visible, so an INVISIBLE view stays invisible.
        if (View.GONE == v.getVisibility()) {
            v.setVisibility(View.VISIBLE);
        }
    }

    public void showTime(TextView time, String text) {
        time.setText(text);
        time.setVisibility(View.VISIBLE);
    }

    public void hideTime(TextView time) {
        // The text is cleared too, so a recycled row does not keep an old label.
        time.setText(null);
        time.setVisibility(View.GONE);
    }

    public long getMessageTime(int position) {
        return list.get(position).getTime();
    }

    @Override
    public int getItemCount() {
        // The list is null only if refreshItems was given null.
        if(list!=null) {
            return this.list.size();
        }
        return 0;
    }

    /**
     * Holds the views of both chat layouts; findViewById gives null for any id that the inflated
     * layout does not contain.
     */
    public static class VH extends RecyclerView.ViewHolder {
        public ImageView avatarImage;
        public RelativeLayout content;
        public TextView textMessage;
        public TextView time;
        public TextView tip;
        public CheckBox check;
        public ImageView voice;
        public TextView voiceTime;
        public ImageView picture;

        //聊天室使用
        public TextView roomName;
        public TextView onlineCount;

        public VH(View itemView) {
            super(itemView);
            avatarImage = itemView.findViewById(R.id.iv_avatar);
            content = itemView.findViewById(R.id.content);
            textMessage = itemView.findViewById(R.id.edit_text);
            time = itemView.findViewById(R.id.time);
            tip = itemView.findViewById(R.id.tip);
            check = itemView.findViewById(R.id.check);
            voice = itemView.findViewById(R.id.voice);
            voiceTime = itemView.findViewById(R.id.voice_time);
            picture = itemView.findViewById(R.id.picture);

            roomName = itemView.findViewById(R.id.room_name);
            onlineCount = itemView.findViewById(R.id.room_online);

        }
    }
}
