/*
 * Runs the chat screen for three chat kinds held in the static chatType (1 one-to-one, 2 group, 3
 * consultation through a BeiDou box), listing history and new messages through IMChatAdapter.
 * start sets chatType and launches the screen. initContentView creates the handler, initViews
 * wires the views, send mode and the friend's card number, and initData has ChatPresenter load
 * history. sendMessage picks the route from chat kind, network, IM online status, device
 * connection and AppConfig.blueSendMode. The BeiDou route ends in sendText, which encrypts, sends,
 * and starts a shared 80-second cooldown.
 */
package com.ixtabex.roadtrip.activty.view.impl.im;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.module.tools.network.JsonUtil;
import com.module.tools.network.NetWorkUtil;
import com.module.tools.util.ClipboardUtil;
import com.module.tools.util.KeyboardUtil;
import com.module.tools.util.PictureUtil;
import com.module.tools.util.StatusBarUtil;
import com.module.tools.util.TimeUtils;
import com.module.tools.util.ToastUtil;
import app.client.core.ui.presenter.ChatPresenter;
import com.ixtabex.roadtrip.tool.im.ImManager;
import app.client.core.ui.view.ChatView;
import app.client.core.ui.view.impl.im.AlertActionListener;
import app.client.core.ui.view.impl.im.ChatInitTask;
import app.client.core.ui.view.impl.im.EditorHideTask;
import app.client.core.ui.view.impl.im.HistoryUpdateTask;
import app.client.core.ui.view.impl.im.KeyboardHideTask;
import app.client.core.ui.view.impl.im.ReconnectTask;
import app.client.core.ui.view.impl.im.RefreshListener;
import app.client.core.ui.view.impl.im.SettingsClickListener;
import app.client.core.ui.view.impl.im.SwitchCheckListener;
import com.ixtabex.roadtrip.dialog.TipDialog;
import com.ixtabex.roadtrip.dialog.ConfirmDialog;
import com.ixtabex.roadtrip.tool.DeviceManage;
import app.client.core.tool.CryptoUtil;
import com.ixtabex.roadtrip.tool.im.FriendRepository;
import com.ixtabex.roadtrip.tool.im.MessageFactory;
import com.ixtabex.roadtrip.tool.config.AppConfig;
import com.ixtabex.roadtrip.tool.im.Contact;
import ext.im.client.MessageSender;

import com.module.mvpframe.view.IViewBase;
import com.xiaomi.mimc.common.MIMCConstant;
import com.ixtabex.roadtrip.MainApplication;
import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.activty.adapter.IMChatAdapter;
import com.ixtabex.roadtrip.activty.view.impl.MyDevicesActivity;
import com.ixtabex.roadtrip.activty.view.impl.share.ShowShareActivity;
import com.ixtabex.roadtrip.base.BaseComActivity;
import com.ixtabex.roadtrip.customviews.view.impl.P2PChatEditor;
import com.ixtabex.roadtrip.model.bean.event.MessageCancelEvent;
import com.ixtabex.roadtrip.model.bean.event.MessageEvent;
import com.ixtabex.roadtrip.model.bean.im.BizTypeEnum;
import com.ixtabex.roadtrip.model.bean.user.UserCache;
import com.ixtabex.roadtrip.tool.im.MIMessage;
import com.ixtabex.roadtrip.tool.im.PayLoadBean;
import com.ixtabex.roadtrip.tool.im.TeamMember;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//聊天页面：单聊、群聊、应急咨询
public class IMP2PChatActivity extends BaseComActivity<ChatPresenter> implements ChatView, View.OnClickListener, ImManager.StatusListener, ConfirmDialog.CommDialogCallback {

    /**
     * Single-method callback kept in statusListener and fired by notifyStatusChanged; nothing
     * happens when no listener is set.
     */
    public interface StatusChangedListener {
        void onStatusChanged();
    }

    /**
     * Runs on the thread that creates it, which is the UI thread in initContentView. It only
     * reacts to what == 1 while a BeiDou send target is pending.
     */
    public class ChatHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // pendingText is set only by sendText, so the loop below cannot start before the first
            // BeiDou send.
            if (msg.what == 1 && pendingText != null) {
                messageData = (String) msg.obj;
                runOnUiThread(new HistoryUpdateTask(IMP2PChatActivity.this));
                Message m = new Message();
                m.obj = messageData;
                m.what = 1;
                // Re-posts the same data as a new what == 1 message every 30000 ms, so the loop
                // repeats until onDestroy clears the queue.
                sendMessageDelayed(m, 30000);
            }
        }
    }

    public ChatHandler handler;

    public TipDialog popupHelper; // 弹窗

    public ConfirmDialog tipDialog;

    public PopupWindow popupWindow;

    public RecyclerView chatList;

    /**
     * Static, so start can set it before the activity exists, because the intent carries no chat
     * kind. onDestroy resets it to 1.
     */
    public static int chatType = 1; // 1 单聊，2 群聊，3 应急咨询

    public IMChatAdapter adapter;

    /**
     * Receiver card number for BeiDou sends in one-to-one chat. initViews fills it from the
     * contact and onMessageReceived can replace it. It stays null when the friend has no card,
     * which blocks BeiDou sending.
     */
    public String cardNo = null;

    /**
     * loading blocks sendMessage and picture sending. onHistoryLoaded and onResume clear it.
     * firstLoad lets only the first history batch set nicknames and scroll to the end.
     */
    public int pageIndex = 0;
    public LinearLayoutManager layoutManager = null;
    public boolean loading = false;
    public boolean firstLoad = true;
    public String sessionId;

    /**
     * Plain-text BeiDou payload built by sendText and replaced by ChatHandler with msg.obj.
     */
    public String messageData = null;

    public String pendingText = null;

    /**
     * Message built by sendText for the outgoing BeiDou text. It is saved and shown only after
     * encryption and sending succeed.
     */
    public MIMessage pendingMessage = null;

    @BindView(R.id.refresh_layout)
    public SwipeRefreshLayout refreshLayout;

    public P2PChatEditor chatEditor;

    public Button deleteMoreButton;
    public TextView titleText;
    public TextView rightText;
    public LinearLayout blueConnectLayout;
    public Button connectButton;
    public Button noticeButton;
    public TextView noticeText;
    public TextView countText;
    public LinearLayout switchLayout;
    public CheckBox switchBox;

    public StatusChangedListener statusListener;

    /**
     * Static accessors that read or write fields of the given instance. setLoading returns the
     * value just assigned.
     */
    public static boolean isLoading(IMP2PChatActivity activity) {
        return activity.loading;
    }

    public static TipDialog getPopupHelper(IMP2PChatActivity activity) {
        return activity.popupHelper;
    }

    public static ChatHandler getHandler(IMP2PChatActivity activity) {
        return activity.handler;
    }

    public static boolean setLoading(IMP2PChatActivity activity, boolean isLoading) {
        return activity.loading = isLoading;
    }

    public static void notifyStatusChangedOf(IMP2PChatActivity activity) {
        activity.notifyStatusChanged();
    }

    /**
     * chatType has to be assigned before startActivity, because the new screen reads the static
     * field while it initializes. The MessageEvent is posted right after launching, with false and
     * the caller's isSingle flag.
     */
    public static void start(Context context, String sessionId, String nickname, String avatar, int chatTpye, boolean isSingle) {
        chatType = chatTpye;
        Intent intent = new Intent(context, IMP2PChatActivity.class);
        intent.putExtra("sessionId", sessionId);
        intent.putExtra("nickname", nickname);
        intent.putExtra("avatar", avatar);
        context.startActivity(intent);
        EventBus.getDefault().post(new MessageEvent(sessionId, false, isSingle));
    }

    @Override
    public void initData() {
        setPresenter(new ChatPresenter(this, this)); //设置Presenter
        getPresenter().load(); //获取Presenter做数据加载

        // A group chat delays its start by 500 ms on the handler. This needs initContentView to
        // have created the handler before initData runs. The other kinds ask the presenter for
        // history straight away.
        if (chatType == 2) { //如果是聊天组
            handler.postDelayed(new ChatInitTask(this), 500L); //ChatHandler 延迟0.5s发送
        } else { //单聊或应急咨询
            getPresenter().loadHistory(chatType, true);  //ChatPresenter获取历史聊天记录
        }
    }

    @Override
    public void initStatusBar() {  //设置状态栏颜色，设置为透明
        // Fits the title bar under a transparent status bar, then sets its colour and the light
        // (dark-icon) status bar style.
        StatusBarUtil.fitTitleBar(this, find_view(R.id.titleBar));
        StatusBarUtil.makeStatusBarTransparent(this);
        StatusBarUtil.setStatusBarColor(this, R.color.white_trans);
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true);
    }


    public final void notifyStatusChanged() {
        if (this.statusListener != null) {
            statusListener.onStatusChanged();
        }
    }

    public void setOnStatusChangedListener(StatusChangedListener listener) {
        this.statusListener = listener;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    /**
     * Builds the account-to-display-name map for the adapter. In one-to-one chat the peer gets a
     * non-empty remark name, otherwise the friend nickname. The current user gets their own
     * nickname.
     */
    public final HashMap<String, String> buildNameMap() {
        HashMap<String, String> nameMap = new HashMap<>();
        if (chatType == 1) {
            Contact contact = FriendRepository.getContact(UserCache.id, sessionId);
            if (contact != null) {
                nameMap.put(sessionId, TextUtils.isEmpty(contact.remarkName) ? contact.friendNickname : contact.remarkName);
            }
            if (UserCache.userInfo != null) {
                nameMap.put(UserCache.id + "", UserCache.userInfo.nickName);
            }
        } else if (chatType == 2) {
            // Each group member gets the contact's remark name whenever it is non-null, even if
            // empty, and otherwise the member nickname. The title also gets the member count, for
            // example "Trip(5)" for five members.
            List<TeamMember> teamMembers = FriendRepository.getTeamMembers(sessionId);
            if (teamMembers != null && teamMembers.size() > 0) {
                for (int i = 0; i < teamMembers.size(); i++) {
                    Contact contact = FriendRepository.getContact(UserCache.id, teamMembers.get(i).account);
                    if (contact != null && contact.remarkName != null) {
                        nameMap.put(teamMembers.get(i).account, contact.remarkName);
                    } else {
                        nameMap.put(teamMembers.get(i).account, teamMembers.get(i).nickName);
                    }
                }
                titleText.setText(getNickname() + "(" + teamMembers.size() + ")");
            }
        } else if (chatType == 3) {
            if (UserCache.userInfo != null) {
                nameMap.put(UserCache.id + "", UserCache.userInfo.nickName);
            }
            // Consultation labels the session account with a fixed name. As a side effect it
            // forces BeiDou send mode (blueSendMode 1).
            nameMap.put(sessionId, "应急咨询中心");
            AppConfig.blueSendMode = 1;
        }
        return nameMap;
    }

    @Override
    public void onHistoryLoaded(List<MIMessage> messages) {
        if (adapter != null) {
            if (firstLoad) {
                adapter.setNickNames(buildNameMap());
            }
            if (messages != null) {
                if (messages.size() > 0) {
                    // Stores the first message's timestamp on the presenter before the batch is
                    // added. Later history requests can page from it.
                    getPresenter().lastTimestamp = messages.get(0).ts;
                    adapter.addHistoryMessages(messages);
                    if (firstLoad) {
                        scrollToBottom();
                    }
                } else {
                    // An empty batch toasts only when loading was set, so the empty first load
                    // stays silent.
                    if (loading) {
                        ToastUtil.show("~没有信息~");
                    }
                }
            }
            loading = false;
        }
        firstLoad = false;
    }

    public void scrollToBottom() {
        // Guarded because scrollToPosition(-1) on an empty list would be an invalid position.
        if (adapter.getItemCount() > 0) {
            chatList.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    @Override
    public void addMessage(MIMessage message) {
        adapter.addMessage(message);
        scrollToBottom();
    }

    /**
     * Returns the nickname extra, which is null when the extra is missing. The fixed title is used
     * only when there is no intent at all.
     */
    public String getNickname() {
        Intent intent = getIntent();
        if (intent != null) {
            String nickname = intent.getStringExtra("nickname");
            return nickname;
        } else {
            return "消息";
        }

    }

    public String getAvatar() {
        Intent intent = getIntent();
        if (intent != null) {
            String avatar = intent.getStringExtra("avatar");
            return avatar;
        } else {
            return null;
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Acts only on touch-down. A touch that the helper says should close the keyboard
        // schedules KeyboardHideTask 150 ms later. The event always reaches super, so the touched
        // view still gets it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (KeyboardUtil.shouldHideKeyboard(this.getCurrentFocus(), ev)) {
                chatEditor.postDelayed(new KeyboardHideTask(this), 150);
            } else if (this.adapter != null && !this.adapter.isEditMode()) {
                // Outside select mode, with the emoji/more panel open, a touch the helper does not
                // treat as a keyboard-hide touch for the panel closes both panels and the soft
                // input. The editor is then finished with EditorHideTask after 150 ms.
                if (chatEditor.panelLayout.getVisibility() == View.VISIBLE) {
                    if (!KeyboardUtil.shouldHideKeyboard(chatEditor.panelLayout, ev)) {
                        chatEditor.hideMorePanel();
                        chatEditor.hideEmojiPanel();
                        chatEditor.hideSoftInput();
                        chatEditor.postDelayed(new EditorHideTask(this), 150);
                    }
                }
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.im_p2p_chat_activity);
        handler = new ChatHandler();
    }

    @Override
    public void initEditor() {
        // Uses chatEditor found in initViews, so initViews must run before this.
        registerSubView(chatEditor);
        registerSubView((IViewBase) find_view(R.id.back));
        chatEditor.setChatType(chatType);
    }

    @Override
    public void initViews() {
        // sessionId stays null without the extra. Contact lookup, name maps and sends all key on
        // it.
        if (getIntent().hasExtra("sessionId")) {
            sessionId = getIntent().getStringExtra("sessionId");
        }
        //显示标题
        titleText = (TextView) find_view(R.id.title);
        titleText.setText(getNickname());

        chatList = (RecyclerView) find_view(R.id.list);
        deleteMoreButton = (Button) find_view(R.id.delete_more);
        chatEditor = (P2PChatEditor) find_view(R.id.p2p_chat_editor);
        rightText = (TextView) find_view(R.id.tv_right);

        connectButton = (Button) find_view(R.id.bt_connect);
        blueConnectLayout = (LinearLayout) find_view(R.id.ll_bd_connect);
        noticeButton = (Button) find_view(R.id.bt_notice);
        noticeText = (TextView) find_view(R.id.tv_notice);
        refreshLayout = (SwipeRefreshLayout) find_view(R.id.refresh_layout);
        countText = (TextView) find_view(R.id.tv_count);

        switchBox = (CheckBox) find_view(R.id.sw_btn);
        switchLayout = (LinearLayout) find_view(R.id.ll_sw);

        //设置单点击事件监听
        deleteMoreButton.setOnClickListener(this);
        noticeButton.setOnClickListener(this);
        connectButton.setOnClickListener(this);
        switchLayout.setOnClickListener(this);

        initPopupHelper(); //初始化弹窗
        layoutManager = new LinearLayoutManager(this);//滑动布局
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        chatList.setNestedScrollingEnabled(true);
        chatList.setLayoutManager(layoutManager);
        chatList.setItemAnimator(new DefaultItemAnimator());
        // The adapter gets the avatar extra and the static chatType at construction time.
        adapter = new IMChatAdapter(this, getAvatar(), chatType);
        chatList.setAdapter(adapter);
        // Registers this screen for ImManager connection status. onDestroy removes it again.
        if (ImManager.getInstance() != null) {
            ImManager.getInstance().setStatusListener((ImManager.StatusListener) this); //监听连接状态
        }

        if (chatType == 2) { //聊天类型为聊天组
            rightText.setText("设置");
            rightText.setVisibility(View.VISIBLE);
            rightText.setOnClickListener(new SettingsClickListener(this));
            blueConnectLayout.setVisibility(View.GONE);
        } else if (chatType == 1) { //聊天状态为一对一
            switchLayout.setVisibility(View.VISIBLE);
            boolean isNetWorkConnected = NetWorkUtil.isNetworkAvailable(MainApplication.getInstance());
            // Picks the initial send mode for one-to-one chat. BeiDou (mode 1, switch checked) is
            // chosen only when a box is connected and there is no network. For example, a
            // connected box with working network still starts in IM mode 0.
            if (DeviceManage.conAddress != null && !isNetWorkConnected) {
                AppConfig.blueSendMode = 1;
                switchBox.setChecked(true);
            } else {
                AppConfig.blueSendMode = 0;
                switchBox.setChecked(false);
            }
            switchBox.setOnCheckedChangeListener(new SwitchCheckListener(this));
        }
        refreshLayout.setOnRefreshListener(new RefreshListener(this));

        Contact contact = FriendRepository.getContact(UserCache.id, sessionId);
        if (contact != null) {
            // selectNo 2 is the hand-set card the user chose as default (as FriendInfoActivity shows it).
            String chosen = contact.selectNo == 2 ? contact.localNo : contact.cardNo;
            // A null choice keeps the previous cardNo, which is null on a fresh screen.
            if (chosen != null) { //设置cardNo
                cardNo = chosen;
            }
            // The number -1895759872 is only a dialog type. ok() recognises it and clears the
            // contact's serverChange flag. Here the cancel label is passed as okText and the
            // confirm label as cancelText.
            if (contact.serverChange == 1) { //显示提示信息，-1895759872 为卡号更新提示
                showDialog(-1895759872, "温馨提示",  "您的好友北斗卡号已更新，是否切换新卡号发送消息", "取消", "确定", null);
            }
        }
        // Consultation without a connected box shows a notice through popupHelper with type 10.
        if (chatType == 3 && DeviceManage.conAddress == null) {
            showMenu("  请连接北斗星盒设备，客服中心为北斗指挥机，需要通过北斗星盒通信", 10);
        }

    }

    /**
     * Counts the BeiDou cooldown down once a second, on after the screen closes; tv_count shows it.
     */
    public static final Handler cooldownHandler = new Handler(android.os.Looper.getMainLooper());

    public void countDown() {
        // Removing all callbacks first keeps a single chain running, even when a send happens
        // mid-countdown. Each tick lowers AppConfig.sendCooldown by one and re-posts while it is
        // still above zero. Starting at 80, the first tick after one second shows "79S". The tick
        // that reaches 0 shows an empty text and stops.
        cooldownHandler.removeCallbacksAndMessages(null);
        cooldownHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (AppConfig.sendCooldown > 0) {
                    AppConfig.sendCooldown--;
                    cooldownHandler.postDelayed(this, 1000);
                }
                countText.setText(AppConfig.sendCooldown > 0 ? AppConfig.sendCooldown + "S" : "");
            }
        }, 1000);
    }

    /**
     * A long press on a message: delete, select several, copy (or play), each button carrying it.
     */
    public void showPopup(View anchor) {
        View content = inflate(R.layout.im_chat_popup);
        // Copies the anchor's R.id.message tag onto each button, so onClick can read the message
        // for delete and copy/play. The popup is stored in popupWindow so those cases can dismiss
        // it.
        for (int id : new int[]{R.id.delete, R.id.more, R.id.copy_or_play}) {
            View button = content.findViewById(id);
            button.setTag(R.id.message, anchor.getTag(R.id.message));
            button.setOnClickListener(this);
        }
        popupWindow = new PopupWindow(content, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.showAsDropDown(anchor);
    }

    public void showMenu(String text, int type) {
        if (popupHelper != null) {
            popupHelper.show(type, text, null);
        }
    }

    public void showDialog(int type, String title, String message, String okText, String cancelText, Object data) {
        // The ConfirmDialog is created once and reused. Its callbacks come back to ok and cancel
        // on this activity with the given type and data.
        if (tipDialog == null) {
            tipDialog = new ConfirmDialog(this);
            tipDialog.setCallback((ConfirmDialog.CommDialogCallback) this);
        }
        tipDialog.show(type, title, message, okText, cancelText, data);
    }

    public final void initPopupHelper() {
        // popupHelper is created once. Its button actions go to an AlertActionListener bound to
        // this screen.
        if (popupHelper == null) {
            popupHelper = new TipDialog(this);
            popupHelper.setCallback(new AlertActionListener(this));
        }
    }


    public static void hideKeyboard(View v) {
        // Uses the view's window token, so the view must be attached. A missing input method
        // service is ignored.
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.delete_more:
                // Deleting several messages needs at least one selected. After the presenter
                // delete, select mode is left.
                Collection<MIMessage> messages = adapter.getSelectedMessages();
                if (!messages.isEmpty()) {
                    getPresenter().deleteMessages(messages);
                    exitSelectMode();
                } else {
                    toast("请选择需要删除的消息");
                }
                break;
            case R.id.bt_connect:
                // Opens the device list only when no box is connected. Request code 999 brings
                // control back through onActivityResult to reconnect.
                if (DeviceManage.conAddress == null) {
                    Intent intent = new Intent(this, MyDevicesActivity.class);
                    intent.putExtra("from", "im");
                    startActivityForResult(intent, 999);
                }
                break;
            case R.id.bt_notice:
                if (blueConnectLayout.getVisibility() == View.VISIBLE) {
                    blueConnectLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_sw:
                // Switching from BeiDou (checked) back to IM mode needs network. Switching to
                // BeiDou is always allowed.
                if (switchBox.isChecked()) {
                    boolean isNetWorkConnected = NetWorkUtil.isNetworkAvailable(MainApplication.getInstance());
                    if (!isNetWorkConnected) {
                        ToastUtil.show("当前网络不可用，不可切换");
                        return;
                    }
                    AppConfig.blueSendMode = 0;
                    switchBox.setChecked(false);
                } else {
                    AppConfig.blueSendMode = 1;
                    switchBox.setChecked(true);
                }
                break;
            case R.id.delete: {
                MIMessage msg = (MIMessage) v.getTag(R.id.message);
                getPresenter().deleteMessage(msg);
                popupWindow.dismiss();
            }
            break;
            case R.id.more:
                adapter.enterEditMode();
                deleteMoreButton.setVisibility(View.VISIBLE);
                popupWindow.dismiss();
                chatEditor.setVisibility(View.GONE);
                break;
            case R.id.copy_or_play: {
                MIMessage msg = (MIMessage) v.getTag(R.id.message);
                // Text messages are copied by parsing the payload JSON into PayLoadBean. Audio
                // messages go to playAudio instead.
                if (BizTypeEnum.TEXT.getType().equals(msg.bizType)) {
                    PayLoadBean payLoadBean = (PayLoadBean) JsonUtil.getBean(new String(msg.payload), PayLoadBean.class);
                    ClipboardUtil.copy(payLoadBean.getText());
                } else if (BizTypeEnum.TypeAudio.getType().equals(msg.bizType)) {
                    playAudio(msg, false);
                }
                popupWindow.dismiss();
            }
            break;
        }
    }

    public void exitSelectMode() {
        // Undoes the "more" case: leaves adapter edit mode, hides the delete button and shows the
        // editor again.
        adapter.exitEditMode();
        deleteMoreButton.setVisibility(View.GONE);
        chatEditor.setVisibility(View.VISIBLE);
        chatEditor.hideSoftInput();
    }

    //监听结果
    @Override
    public void onEventResult(Object t, int what) {
    }


    @Override
    @SuppressLint("SetTextI18n")
    public void onError(String errorMsg) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 0 is the picture pick. resultCode -1 equals Activity.RESULT_OK. This branch
        // returns in every case, so the later request-code checks never see code 0.
        if (requestCode == 0) { //选择图片
            if (resultCode == -1) {

                if (loading) {
                    return;
                }

                // Pictures cannot go over the BeiDou box. For the other kinds the picture path is
                // sent through the presenter only with network.
                if (chatType == 3) {
                    ToastUtil.show("星盒不支持图片发送");

                } else {
                    if (NetWorkUtil.isNetworkAvailable(this)) {
                        String picPath = PictureUtil.getPicturePath(data);
                        getPresenter().sendPicture(picPath, chatType);
                    } else {
                        ToastUtil.show("当前网络不可用，发送失败");
                    }
                }
            }
            return;
        }

        // After the group settings screen, the title count is re-read. For example, 4 members left
        // gives "Trip(4)".
        if (requestCode == 100) { //刷新群成员数
            List<TeamMember> teamMembers = FriendRepository.getTeamMembers(sessionId);
            if (teamMembers != null) {
                titleText.setText(getNickname() + "(" + teamMembers.size() + ")");
            }
        }

        // Reconnects only if the device list really left a box connected.
        if (requestCode == 999 && DeviceManage.conAddress != null) {
            this.runOnUiThread(new ReconnectTask(this));
        }
    }

    @Override
    public boolean onBackButtonPressed() {
        // Back first leaves select mode and consumes the press. Otherwise it falls through to the
        // base handling.
        if (adapter != null && adapter.isEditMode()) {
            exitSelectMode();
            return true;
        }
        return super.onBackButtonPressed();
    }

    @Override
    public void cancel(int type, Object data) {
    }

    @Override
    public void onDestroy() {
        // Clears the static state so the next screen starts as one-to-one unless start says
        // otherwise. The handler queue is emptied, which stops the 30-second ChatHandler loop and
        // a pending ChatInitTask.
        chatType = 1;
        if (ImManager.getInstance() != null) {
            ImManager.getInstance().setStatusListener((ImManager.StatusListener) null);
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Runs on a background thread, so the answering MessageCancelEvent, with the same key and
     * isSingle, is posted from the UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.ASYNC)
    public void onMessageEvent(MessageEvent event) {
        System.out.println("----11111");
        if (event != null) {
            runOnUiThread(() -> EventBus.getDefault().post(new MessageCancelEvent(event.getKey(), false, event.isSingle())));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears a loading flag left from before the pause, so sendMessage and picture sending are
        // not blocked.
        loading = false;
    }

    public void openShare(PayLoadBean bean, String type, String fromUid) {
        // Route shares need network before ShowShareActivity opens. Location shares open without
        // that check. Both start through the presenter with CLEAR_TOP.
        if (PayLoadBean.SHARE_WAY.equals(type) || PayLoadBean.SHARE_SERVER_WAY.equals(type)) {
            boolean isNetWorkConnected = NetWorkUtil.isNetworkAvailable(MainApplication.getInstance());
            if (!isNetWorkConnected) {
                ToastUtil.show("网络不可用用，无法查看分享路线");
                return;
            }
            Intent intent = new Intent(this, ShowShareActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("bean", bean);
            intent.putExtra("fromUid", fromUid);
            getPresenter().openIntent(intent);
        } else if (PayLoadBean.SHARE_LOCATION.equals(type)) {
            Intent intent = new Intent(this, ShowShareActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("bean", bean);
            intent.putExtra("fromUid", fromUid);
            getPresenter().openIntent(intent);
        }

    }

    public void playAudio(MIMessage message, boolean single) {

    }


    @Override
    public void onTipConfirm(int type, Object data) {
        // Called with tip_blue_send both from dialogs and directly by sendMessage. It sends the
        // text as an IM one-to-one message.
        if (type == R.id.tip_blue_send) {
            getPresenter().sendP2PMessage((String) data);
        }
    }

    /**
     * Same order of checks as the offline BeiDou path: cooldown first, then the 12-character
     * limit, then sendText to cardNo. For example, a 13-character text is refused and false is
     * returned.
     */
    public boolean sendAfterTip(int type, Object data) {
        if (AppConfig.sendCooldown > 0) {
            ToastUtil.showLong(AppConfig.sendCooldown + "S后发送北斗短报文");
            return false;
        }
        String content = (String) data;
        int size = 12;
        if (content.length() > size) {
            ToastUtil.show("当前为蓝牙星盒发送，最多" + size + "个字");
            return false;
        }
        sendText(cardNo, content);
        return true;
    }

    public boolean sendMessage(String text) {
        // Returns false when the text was refused before any send was attempted.
        if (ImManager.getInstance() == null) {
            ToastUtil.show("IM 初始化失败");
            return false;
        }
        if (loading) {
            ToastUtil.show("页面加载中，请稍后发送");
            return false;
        }
        if (UserCache.userInfo == null) {
            ToastUtil.show("您还没有登录");
            return false;
        }
        // Consultation always goes through the BeiDou box to sessionId, never through IM. It needs
        // a connected box, at most 12 characters and no running cooldown.
        if (chatType == 3) {
            if (DeviceManage.conAddress == null) {
                ToastUtil.show("请先连接蓝牙星盒");
                return false;
            }
            int size = 12;
            if (text.length() > size) {
                ToastUtil.show("当前为北斗星盒发送，最多允许发送" + size + "个字");
                return false;
            }
            if (AppConfig.sendCooldown > 0) {
                ToastUtil.showLong(AppConfig.sendCooldown + "S后发送北斗短报文");
                return false;
            }
            sendText(sessionId, text);
            return true;
        }
        boolean isNetWorkConnected = NetWorkUtil.isNetworkAvailable(MainApplication.getInstance());
        if (chatType == 1) {
            // In one-to-one chat a connected box with no network requires BeiDou mode. No box with
            // network requires IM mode. In the second case a dialog carrying the text offers to
            // connect a device, and ok() opens the device list.
            if (DeviceManage.conAddress != null && !isNetWorkConnected) {
                if (AppConfig.blueSendMode != 1) {
                    ToastUtil.show("当前无网络,请切换为北斗模式发送");
                    return false;
                }
            } else {
                if (DeviceManage.conAddress == null && isNetWorkConnected) {
                    if (AppConfig.blueSendMode != 0) {
                        showDialog(R.id.switch_blue_send, "", "您选择的为北斗模式发送,请先连接蓝牙设备", "关闭", "连接", text);
                        return false;
                    }
                }
            }
        }
        // Network up and IM online. One-to-one chat uses IM when no box is connected. With a box,
        // mode 1 sends over BeiDou to cardNo and mode 0 sends over IM. Group chats use the group
        // IM send.
        if (isNetWorkConnected && ImManager.getInstance().getOnlineStatus() == MIMCConstant.OnlineStatus.ONLINE) {
            if (chatType == 1) {
                if (DeviceManage.conAddress == null) {
                    getPresenter().sendP2PMessage(text);
                } else if (AppConfig.blueSendMode != 0) {
                    if (cardNo != null) {
                        return sendAfterTip(R.id.tip_blue_send, text);
                    } else {
                        ToastUtil.show("好友没有北斗星盒,您也可以手动设置");
                        return false;
                    }
                } else {
                    onTipConfirm(R.id.tip_blue_send, text);
                }
            } else {
                getPresenter().sendGroupMessage(text);
            }

        } else if (DeviceManage.conAddress != null) {
            if (chatType == 1) {
                if (AppConfig.sendCooldown > 0) {
                    ToastUtil.showLong(AppConfig.sendCooldown + "S后发送北斗短报文");
                    return false;
                }
                int size = 12;
                if (text.length() > size) {
                    ToastUtil.show("当前为蓝牙星盒发送，最多" + size + "个字");
                    return false;
                }
                if (cardNo != null) {
                    sendText(cardNo, text);
                } else {
                    ToastUtil.show("该好友暂未绑定北斗设备，不能发送信息");
                }
            } else {
                ToastUtil.show("请尝试连接网络后发送群消息");
            }
        } else {
            if (chatType == 1) {
                ToastUtil.show("请连接网络或连接蓝牙星盒");
            } else {
                if (NetWorkUtil.isNetworkAvailable(this)) {
                    if (ImManager.getInstance().getOnlineStatus() == MIMCConstant.OnlineStatus.OFFLINE) {
                        ToastUtil.show("网络不稳定，IM尝试连接中，请稍后发送...");
                    } else {
                        ToastUtil.show("网络不可用");
                    }
                } else {
                    ToastUtil.show("网络不可用");
                }
            }

        }
        // Reached also by branches that only showed a toast without sending.
        return true;
    }

    /**
     * 通过北斗星盒发送信息
     *
     * @param target 接收方卡号或会话id
     * @param content 文本内容
     */
    public final void sendText(String target, String content) {
        // Setting pendingText enables the ChatHandler resend loop for this target.
        pendingText = target;
        PayLoadBean payLoadBean = MessageFactory.createPayLoad("0", content, null, null);  //创建消息
        pendingMessage = new MIMessage(payLoadBean.getTimestamp(), UserCache.id + "", ImManager.appId, sessionId,
                ImManager.appKey, JsonUtil.getJson(payLoadBean), "0", 0L, 1);
        pendingMessage.sending = 0; //发送状态
        pendingMessage.sendBlue = 1;
        // Math.round(100000.0F) is 100000, so the sequence is the payload timestamp plus 200000.
        // For example, 1000 becomes 201000.
        pendingMessage.sequence = payLoadBean.getTimestamp() + Math.round(100000.0F) + Math.round(100000.0F); //消息ID
        if (chatType == 3) {
            // Consultation data is "4,," plus own card number, box address, current time as
            // yyyyMMddHHmmss and the text, joined by commas. Otherwise it is own user id and text,
            // for example "42,hi", or ",hi" without user info.
            messageData = "4,," + DeviceManage.cardNum + "," + DeviceManage.conAddress + "," + TimeUtils.getCurDataTime("yyyyMMddHHmmss") + "," + content;
        } else {
            messageData = (UserCache.userInfo != null ? UserCache.userInfo.id : "") + "," + content;
        }
        try {  //加密
            // The 80 cooldown is set only after the data is built, encrypted and sent. If any step
            // throws, no cooldown applies and the message is not saved or shown.
            String block = CryptoUtil.build(messageData, target);
            // The block built from data and target is encoded as GBK before encryption and sent to
            // the connected box address.
            MessageSender.send(CryptoUtil.encrypt(block.getBytes("gbk")), DeviceManage.conAddress); //发送数据
            AppConfig.sendCooldown = 80;
            countDown();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show("发送失败");
            return;
        }
        FriendRepository.saveMessage(pendingMessage);
        onMessageReceived(pendingMessage);
    }

    @Override
    public void onMessageReceived(MIMessage mimessage) {

        // Every message is appended and scrolled to. Only BeiDou messages sent by this session's
        // peer can change the card number, so the user's own echoed sends skip that check.
        adapter.addMessage(mimessage);
        chatList.scrollToPosition(adapter.getItemCount() - 1);
        if (mimessage.sendBlue == 1 && sessionId != null && sessionId.equals(mimessage.getFromAccount())) {
            PayLoadBean payLoadBean = (PayLoadBean) JsonUtil.getBean(mimessage.getPayload(), PayLoadBean.class);
            if (payLoadBean != null && payLoadBean.getMessageExt() != null) {
                if (payLoadBean.getMessageExt().getBeiDouCardNo() != null) {
                    // A different card number in the message extension is written to the contact.
                    // cardNo changes only when the repository reports the update succeeded.
                    if (!payLoadBean.getMessageExt().getBeiDouCardNo().equals(cardNo)) {
                        Contact contact = FriendRepository.getContact(UserCache.id, mimessage.getFromAccount());
                        if (contact != null) {
                            contact.cardNo = payLoadBean.getMessageExt().getBeiDouCardNo();
                            if (FriendRepository.updateContact(contact, UserCache.id)) {
                                cardNo = payLoadBean.getMessageExt().getBeiDouCardNo();
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void ok(int type, Object data) {
        // Confirming the BeiDou tip repeats the cooldown and 12-character checks, because time may
        // have passed while the dialog was open.
        if (type == R.id.tip_blue_send) {
            if (AppConfig.sendCooldown > 0) {
                ToastUtil.showLong(AppConfig.sendCooldown + "S后发送北斗短报文");
                return;
            }
            String content = (String) data;
            int size = 12;
            if (content.length() > size) {
                ToastUtil.show("当前为蓝牙星盒发送，最多" + size + "个字");
                return;
            }
            sendText(cardNo, content);
        } else if (type == R.id.switch_blue_send) {
            Intent intent = new Intent(this, MyDevicesActivity.class);
            intent.putExtra("from", "im");
            startActivityForResult(intent, 999);
        }
        // Confirming the card-update prompt clears the contact's serverChange flag. sessionId must
        // parse as an int here, or Integer.parseInt throws.
        if (type == -1895759872) { //卡号更新提示
            FriendRepository.setServerChangeFlag(0, Integer.parseInt(sessionId), UserCache.id);
        }

    }
}
