/*
 * Shows the user's contact list with search, an index side bar, pull-to-refresh and paging, plus
 * entry points to new friends, group creation and friend requests. The presenter delivers pages
 * through showFriends and resetPaging. Listener and runnable helpers receive this activity and
 * reach its state through the public fields and static accessors. onCreate registers this activity
 * as ImManager's status listener and with EventBus, and onDestroy reverses both and stops the
 * polling handler. ChatPollHandler runs a repeating send built from selfName and peerName, gated
 * by pollingActive.
 */
package com.ixtabex.roadtrip.activty.view.impl.center;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.module.tools.util.ToastUtil;
import com.module.tools.util.StatusBarUtil;
import com.ixtabex.roadtrip.tool.im.ImManager;
import core.app.main.mvp.presenter.ContantsPresenter;
import core.app.main.mvp.view.impl.center.ContantsRefreshRunnable;
import core.app.main.mvp.view.impl.center.ContantsSideBarListener;
import core.app.main.mvp.view.impl.center.ContantsSearchWatcher;
import core.app.main.mvp.view.impl.center.ContantsSearchActionListener;
import core.app.main.mvp.view.impl.center.ContantsReloadRunnable;
import core.app.main.mvp.view.impl.center.ContantsHeader;
import core.app.main.mvp.view.impl.center.ContantsRefreshListener;
import core.app.main.mvp.view.impl.center.ContantsMoreListener;
import core.app.main.mvp.view.impl.center.ContantsErrorListener;
import core.app.main.mvp.view.impl.center.ContantsItemClickListener;
import core.app.main.mvp.view.ContantsView;
import com.ixtabex.roadtrip.dialog.LoadingDialog;
import core.app.main.data.MessageCodec;
import com.ixtabex.roadtrip.tool.DeviceManage;
import com.ixtabex.roadtrip.tool.im.FriendRepository;
import com.ixtabex.roadtrip.tool.im.Contact;
import ext.im.client.MessageSender;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.module.mvpframe.view.IViewBase;
import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.activty.adapter.MyContantsAdapter;
import com.ixtabex.roadtrip.activty.view.impl.friends.RequestFriendsActivity;
import com.ixtabex.roadtrip.activty.view.impl.group.CreateGroupActivity;
import com.ixtabex.roadtrip.base.BaseComActivity;
import com.ixtabex.roadtrip.custom_ui.HeaderDecoration;
import com.ixtabex.roadtrip.custom_ui.SearchEditText;
import com.ixtabex.roadtrip.customviews.contants.WaveSideBarView;
import com.ixtabex.roadtrip.model.bean.event.FreshFriendsEvent;
import com.ixtabex.roadtrip.model.bean.user.UserCache;
import com.ixtabex.roadtrip.model.bean.user.UserInfo;
import com.ixtabex.roadtrip.tool.im.MIMessage;
import com.ixtabex.roadtrip.tool.im.PayLoadBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: My contants
 */
public class ContantsActivity extends BaseComActivity<ContantsPresenter> implements ContantsView, ImManager.StatusListener {


    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.tv_right)
    public TextView tvRight;
    @BindView(R.id.list)
    public EasyRecyclerView recyclerView;
    @BindView(R.id.et_search_edit)
    public SearchEditText etSearchEdit;
    @BindView(R.id.main_side_bar)
    public WaveSideBarView mWaveSideBarView;
    public MyContantsAdapter adapter;


    public List<UserInfo> userList = new ArrayList<>();
    public LinearLayoutManager layoutManager = null;

    /**
     * Names used by ChatPollHandler: selfName is overwritten by each poll message, and the loop
     * stops when peerName is null.
     */
    public String selfName = null, peerName = null;
    public MIMessage lastMessage = null;
    public String pendingData = "";
    /**
     * Gate checked on each poll tick; once it is false, the next message ends the loop without
     * sending or rescheduling.
     */
    public boolean pollingActive = false;

    public ChatPollHandler pollHandler;

    /**
     * Replaced as a whole by showFriends, so it can become null when the presenter passes null.
     */
    public List<Contact> contacts = new ArrayList<>();

    /**
     * These static accessors give code holding an activity reference access to its fields; each
     * setter returns the value it stored.
     */
    public static List getContacts(ContantsActivity activity) {
        return activity.contacts;
    }

    public static String getPendingData(ContantsActivity activity) {
        return activity.pendingData;
    }

    public static boolean isPollingActive(ContantsActivity activity) {
        return activity.pollingActive;
    }

    public static ChatPollHandler getPollHandler(ContantsActivity activity) {
        return activity.pollHandler;
    }

    public static MIMessage getLastMessage(ContantsActivity activity) {
        return activity.lastMessage;
    }

    public static String getSelfName(ContantsActivity activity) {
        return activity.selfName;
    }

    public static String getPeerName(ContantsActivity activity) {
        return activity.peerName;
    }

    public static LoadingDialog getPopupDialog(ContantsActivity activity) {
        return activity.popupDialog;
    }

    public static String setPendingData(ContantsActivity activity, String pendingData) {
        activity.pendingData = pendingData;
        return pendingData;
    }

    public static String setSelfName(ContantsActivity activity, String selfName) {
        activity.selfName = selfName;
        return selfName;
    }

    public static String setPeerName(ContantsActivity activity, String peerName) {
        activity.peerName = peerName;
        return peerName;
    }

    public static boolean setPollingActive(ContantsActivity activity, boolean pollingActive) {
        activity.pollingActive = pollingActive;
        return pollingActive;
    }

    public static MIMessage setLastMessage(ContantsActivity activity, MIMessage lastMessage) {
        activity.lastMessage = lastMessage;
        return lastMessage;
    }

    @Override
    public void initBackButton() {
        registerSubView((IViewBase) find_view(R.id.back));
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_my_contants);

        ButterKnife.bind(this);

        // Handler() uses the looper of the thread that constructs it, so poll messages run on the
        // thread that called initLayout.
        pollHandler = new ChatPollHandler();
    }

    @Override
    public void initPresenter() {
        setPresenter(new ContantsPresenter(this, this));
    }

    /**
     * Uses the bound views, so it needs initLayout to have run first. The search box gets both a
     * text watcher and an editor action listener.
     */
    @Override
    public void initData() {
        title.setText("通讯录");
        mWaveSideBarView.setOnSelectIndexItemListener(new ContantsSideBarListener(this));

        etSearchEdit.setHint(R.string.hit_friends);
        etSearchEdit.addTextChangedListener(new ContantsSearchWatcher(this));

        etSearchEdit.setOnEditorActionListener(new ContantsSearchActionListener(this));

        initRecyclerView();
    }

    @Override
    public void initStatusBar() {
        StatusBarUtil.fitTitleBar(this, find_view(R.id.titleBar));
        StatusBarUtil.makeStatusBarTransparent(this);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true);
    }

    public LoadingDialog popupDialog;

    /**
     * One LoadingDialog is created lazily and reused for every show.
     */
    public void showPopupDialog() {
        if (popupDialog == null) {
            popupDialog = new LoadingDialog(this);
        }
        popupDialog.show(this);
    }


    /**
     * Sets the vertical layout manager before the adapter and registers ContantsHeader for header
     * type 1. It then attaches the refresh, more, error and item click listeners.
     */
    public final void initRecyclerView() {

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        final HeaderDecoration headDecor = new HeaderDecoration();
        headDecor.addHeaderType(1, new ContantsHeader(this));

        recyclerView.a(headDecor);

        adapter = new MyContantsAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setRefreshListener(new ContantsRefreshListener(this));

        adapter.a(R.layout.fresh_view_process, new ContantsMoreListener(this));
        adapter.a(R.layout.fresh_view_error, new ContantsErrorListener(this));

        adapter.setOnItemClickListener(new ContantsItemClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration is skipped when ImManager has no instance, and onDestroy clears the
        // listener under the same check.
        if (ImManager.getInstance() != null)
            ImManager.getInstance().setStatusListener((ImManager.StatusListener) this);

        // This registration lets reLoadDevices receive FreshFriendsEvent; onDestroy unregisters so
        // a finished activity is no longer called.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {

        // Removing all callbacks and messages cancels the queued poll, and clearing pollingActive
        // makes any later tick return early.
        if (pollHandler != null) pollHandler.removeCallbacksAndMessages(null);
        pollingActive = false;

        if (ImManager.getInstance() != null)
            ImManager.getInstance().setStatusListener((ImManager.StatusListener) null);

        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    @OnClick({R.id.ll_new_friends, R.id.ll_create_ream, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_new_friends://New friends
                // Both IM screens are blocked while ImManager.isLoggedIn() returns null, and a
                // toast asks the user to wait.
                if (ImManager.isLoggedIn() == null) {
                    ToastUtil.show("IM 初始化中，请稍后");
                    return;
                }
                startActivity(new Intent(this, NewFriendsActivity.class));
                break;

            case R.id.ll_create_ream://Create a group
                if (ImManager.isLoggedIn() == null) {
                    ToastUtil.show("IM 初始化中，请稍后");
                    return;
                }
                startActivity(new Intent(this, CreateGroupActivity.class));
                break;
            case R.id.tv_right:
                // Friend requests need a cached user; with none, the not-logged-in tip shows
                // instead.
                if (UserCache.userInfo == null) {
                    ToastUtil.show(getResources().getString(R.string.tips_un_login));
                    return;
                }
                getPresenter().jump_to(RequestFriendsActivity.class);
                break;
        }
    }

    @Override
    public void onDataCleared(Object payload, int position) {

    }

    /**
     * Resets the presenter to the first page: pageNo 0 and pageIndex 1.
     */
    @Override
    public void resetPaging() {
        adapter.a();
        getPresenter().pageNo = 0l;
        getPresenter().pageIndex = 1;
    }

    @Override
    public void showFriends(List<Contact> list) {
        // Each contact whose payload parses gets the resulting PayLoadBean; a null parse leaves
        // its existing payLoadBean untouched.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                PayLoadBean bean = FriendRepository.parsePayload(list.get(i));
                if (bean != null) {
                    list.get(i).payLoadBean = bean;
                }
            }
        }
        // The list is stored and handed to the adapter even when it is null or empty; only that
        // case takes the extra recyclerView call.
        contacts = list;

        adapter.a(contacts);
        if (contacts == null || contacts.size() == 0) {
            recyclerView.c();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reLoadDevices(FreshFriendsEvent event) {
        // The subscriber already runs on the main thread, where runOnUiThread runs the reload at
        // once rather than posting it.
        runOnUiThread(new ContantsReloadRunnable(this));
    }

    /**
     * Treats what=1 as a self-repeating send. Each message sends encoded content to
     * the connected box (DeviceManage.conAddress) and queues the next one 10 seconds later. The loop ends when
     * pollingActive is false or peerName is null, and other codes are ignored.
     */
    public class ChatPollHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (!pollingActive)
                    return;
                // The name travels in msg.obj, so whoever starts the loop must put it there, and
                // each reschedule copies it forward.
                selfName = (String) msg.obj;

                if (peerName == null)
                    return;

                try {
                    // The content is built from both names, turned into GBK bytes and then encoded
                    // by MessageCodec. A failure is only printed, and the loop still reschedules.
                    String sql = MessageCodec.buildContent(selfName, peerName);
                    byte data[] = sql.getBytes("gbk");
                    String pay = MessageCodec.encode(data);
                    MessageSender.send(pay, DeviceManage.conAddress);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // A fresh Message is needed because the one being handled is recycled after
                // dispatch. With a first send at 0 s, the next ones go out at 10 s, 20 s and so
                // on.
                Message ms = new Message();
                ms.obj = selfName;
                ms.what = 1;
                //延迟10秒向客户端发送透传消息
                this.sendMessageDelayed(ms, 10 * 1000);
            }
        }
    }

    @Override
    public void onRefreshStart() {
        if (adapter != null) adapter.h();
    }

    /**
     * Can be called from any thread, since the refresh itself runs on the UI thread.
     */
    public void refreshContacts() {
        runOnUiThread(new ContantsRefreshRunnable(this));
    }
}
