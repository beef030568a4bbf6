/*
 * Exercises the chat screens with two users who are friends on the stub server: the app's
 * signed-in user and a Peer, a second IM client logged in as the friend that records every packet
 * it gets and can send text or shares back. twoFriends makes fresh phone numbers per test from a
 * static counter, resets the box stub, the connected address, the send cooldown and its pending
 * callbacks, and saves the network state that restore puts back. Tests open chats with open, send
 * through the editor with type, then compare adapter items, row text, the peer's received payloads
 * and, for the box path, the frames written to HsBox. Session type 1 is a single chat, 2 a team
 * chat, and 3 the chat with number 10000 that needs the box.
 */
package com.ixtabex.roadtrip;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.chico.android.image.ChicoActivity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;
import com.ixtabex.roadtrip.activty.view.impl.MainActivity;
import com.ixtabex.roadtrip.activty.view.impl.center.CardNumberActivity;
import com.ixtabex.roadtrip.activty.view.impl.center.ContantsActivity;
import com.ixtabex.roadtrip.activty.view.impl.center.FriendInfoActivity;
import com.ixtabex.roadtrip.activty.view.impl.im.IMP2PChatActivity;
import com.ixtabex.roadtrip.activty.view.impl.share.ShowShareActivity;
import com.ixtabex.roadtrip.custom_ui.ShowImageActivity;
import com.ixtabex.roadtrip.model.bean.user.UserCache;
import com.ixtabex.roadtrip.tool.DBTools;
import com.ixtabex.roadtrip.tool.DeviceManage;
import com.ixtabex.roadtrip.tool.DbBean.TB_point;
import com.ixtabex.roadtrip.tool.DbBean.TB_route;
import com.ixtabex.roadtrip.tool.config.AppConfig;
import com.ixtabex.roadtrip.tool.im.FriendRepository;
import com.ixtabex.roadtrip.tool.im.ImManager;
import com.ixtabex.roadtrip.tool.im.MIMessage;
import com.ixtabex.roadtrip.tool.im.PayLoadBean;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.xiaomi.mimc.MimcUser;
import com.xiaomi.mimc.SendResult;
import com.xiaomi.mimc.common.MIMCConstant;

import io.javac.ManyBlue.HsBox;
import io.javac.ManyBlue.ManyBlue;
import io.javac.ManyBlue.bean.UUIDMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Chat and IM: single and team chat, history, pictures, shares, the BeiDou box fallback (two signed-in users). */
public class ChatTest extends AppTest {

    /** The other user's phone, signed in to the IM relay as its own client. */
    static class Peer implements MimcUser.Handler {
        final MimcUser user;
        /**
         * Packets in arrival order; last() decodes the newest one.
         */
        final List<MimcUser.Packet> got = new ArrayList<>();

        Peer(int id) {
            user = new MimcUser(String.valueOf(id), this);
            // Connecting in the constructor puts the peer online before any test sends to it.
            user.connect();
        }

        @Override
        public void onMessage(MimcUser.Packet packet) {
            got.add(packet);
        }

        @Override
        public void onServerAck(SendResult result) {
        }

        @Override
        public void onStatus(MIMCConstant.OnlineStatus status) {
        }

        @Override
        public void onTopic(MimcUser.Topic topic, String action, String by) {
        }

        PayLoadBean last() {
            // Indexes size() - 1, so it throws if nothing has arrived yet.
            return JsonUtil.getBean(got.get(got.size() - 1).payload, PayLoadBean.class);
        }

        void say(String to, PayLoadBean bean) {
            // The payload's messageType is also passed as the packet type.
            user.sendMessage(to, JsonUtil.getJson(bean), bean.messageType);
        }
    }

    /**
     * Static so each test in the run gets new phone numbers and so a new server user.
     */
    static int users;
    android.net.NetworkInfo network;
    int me, friend;
    Peer peer;
    MainActivity main;

    @Before
    public void twoFriends() throws Exception {
        // Shared static state is reset first, including any delayed cooldown task a previous test
        // left on the handler.
        HsBox.reset();
        DeviceManage.conAddress = null;
        AppConfig.sendCooldown = 0;
        IMP2PChatActivity.cooldownHandler.removeCallbacksAndMessages(null);
        // For the third test a is "13700001003"; b takes a's last four digits after "1371000",
        // giving "13710001003".
        String a = "1370000" + (1000 + ++users), b = "1371000" + a.substring(7);
        // Saved before any test goes offline so restore can put it back.
        network = connectivity().getActiveNetworkInfo();
        FriendsTest.befriend(a, b, "bob");
        FriendsTest.addressBook();
        me = UserCache.id;
        friend = server.user(b).id;
        peer = new Peer(friend);
        main = login(a);
    }

    @After
    public void restore() {
        // Restores the saved network so a test that went offline does not affect the next, and
        // logs the peer out of the relay.
        shadowOf(connectivity()).setActiveNetworkInfo(network);
        peer.user.logout();
    }

    static ConnectivityManager connectivity() {
        return (ConnectivityManager) MainApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    static PayLoadBean text(String text) {
        PayLoadBean bean = new PayLoadBean();
        // Type "0" is the one these tests use for text; pictures arrive as "1" and shares as
        // "100".
        bean.messageType = "0";
        bean.text = text;
        bean.timestamp = System.currentTimeMillis();
        return bean;
    }

    IMP2PChatActivity open(String session, int type) throws Exception {
        // The last flag is false only for team chats (type 2).
        IMP2PChatActivity.start(main, session, "bob", null, type, type != 2);
        return next(main, IMP2PChatActivity.class);
    }

    static void type(IMP2PChatActivity chat, String text) {
        ((EditText) chat.chatEditor.findViewById(R.id.edit_text)).setText(text);
        chat.chatEditor.findViewById(R.id.send).performClick();
    }

    static View row(IMP2PChatActivity chat, int position) {
        return FriendsTest.row(chat.chatList, position);
    }

    static String rowText(IMP2PChatActivity chat, int position) {
        return ((TextView) row(chat, position).findViewById(R.id.edit_text)).getText().toString();
    }

    static String text(IMP2PChatActivity chat, int position) {
        // Reads the adapter's data rather than a view, so it also works for items not laid out.
        return JsonUtil.<PayLoadBean>getBean(chat.adapter.messages.get(position).payload, PayLoadBean.class).text;
    }

    static void offline() {
        // A null active network is how these tests go offline.
        shadowOf(connectivity()).setActiveNetworkInfo(null);
    }

    /** The box in reach, connected and registered as the device screens do. */
    static void connectBox() {
        HsBox.fix = 0; // no position for the map screen behind
        BluetoothAdapter.getDefaultAdapter().enable();
        // The box address is passed as both arguments; idle(600) gives the simulated link time to
        // come up before the UUIDs are registered.
        ManyBlue.blueConnectDevice(HsBox.ADDRESS, HsBox.ADDRESS);
        idle(600);
        UUIDMessage uuids = new UUIDMessage();
        uuids.setCharac_uuid_service("0000ffe0-0000-1000-8000-00805f9b34fb");
        uuids.setCharac_uuid_write("0000ffe1-0000-1000-8000-00805f9b34fb");
        uuids.setCharac_uuid_read("0000ffe1-0000-1000-8000-00805f9b34fb");
        uuids.setDescriptor_uuid_notify("00002902-0000-1000-8000-00805f9b34fb");
        ManyBlue.blueRegisterDevice(uuids, HsBox.ADDRESS);
        idle(200);
        // conAddress is set last, after the link is registered, marking the box as the connected
        // device.
        DeviceManage.conAddress = HsBox.ADDRESS;
    }

    /** Records the events the IM service posts. */
    public static class Events {
        final List<String> keys = new ArrayList<>();

        @org.greenrobot.eventbus.Subscribe
        public void on(com.ixtabex.roadtrip.model.bean.event.MessageEvent event) {
            // Keys look like "<sender id>/single" or "<topic id>/team".
            keys.add(event.getKey() + (event.isSingle() ? "/single" : "/team"));
        }
    }

    @Test
    public void imServiceStartedWithTheAppLogsInAndStoresWhatComesIn() throws Exception {
        // Logging out first means the service must do the login itself; the app had already asked
        // for the service at start, which the next started service shows.
        ImManager.getInstance().logout();
        Intent started = shadowOf(MainApplication.getInstance()).getNextStartedService();
        assertEquals(com.ixtabex.roadtrip.service.IMCommonService.class.getName(), started.getComponent().getClassName());
        org.robolectric.android.controller.ServiceController<com.ixtabex.roadtrip.service.IMCommonService> service =
                Robolectric.buildService(com.ixtabex.roadtrip.service.IMCommonService.class, started).create();
        Events events = new Events();
        org.greenrobot.eventbus.EventBus.getDefault().register(events);
        try {
            // Creating the service is enough to bring the app's IM client online.
            assertEquals(MIMCConstant.OnlineStatus.ONLINE, ImManager.getInstance().getOnlineStatus());
            assertTrue(MimcUser.isOnline(String.valueOf(me)));
            peer.say(String.valueOf(me), text("在吗"));
            MimcUser.Topic team = peer.user.createTopic("车队", Arrays.asList(String.valueOf(me)));
            peer.user.sendGroupMessage(team.id, JsonUtil.getJson(text("集合")), "0");
            // Both incoming messages are posted on the bus in order, keyed by sender id and topic
            // id.
            assertEquals(Arrays.asList(friend + "/single", team.id + "/team"), events.keys);

            IMP2PChatActivity chat = open(String.valueOf(friend), 1);
            // The chat opens with the single message the service stored, so incoming messages are
            // saved, not only posted.
            assertEquals(1, chat.adapter.getItemCount());
            assertEquals("在吗", text(chat, 0));
            chat.finish();
            IMP2PChatActivity teamChat = open(String.valueOf(team.id), 2);
            // The team chat loads asynchronously, hence the 600 ms idle before reading it.
            idle(600);
            assertEquals("集合", text(teamChat, 0));
        } finally {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(events);
            service.destroy();
        }
    }

    @Test
    public void textFromTheProfileReachesTheFriendAndTheReplyShows() throws Exception {
        ContantsActivity book = FriendsTest.addressBook();
        FriendsTest.row(book.recyclerView, 0).performClick();
        FriendInfoActivity profile = next(book, FriendInfoActivity.class);
        // The send button is awaited until enabled, since the profile loads asynchronously.
        waitFor(() -> profile.findViewById(R.id.cl_send_message).isEnabled());
        profile.findViewById(R.id.cl_send_message).performClick();
        IMP2PChatActivity chat = next(profile, IMP2PChatActivity.class);

        type(chat, "晚上见");
        assertEquals("晚上见", peer.last().text);
        // A successful send clears the editor.
        assertEquals("", ((EditText) chat.chatEditor.findViewById(R.id.edit_text)).getText().toString());
        peer.say(String.valueOf(me), text("好的"));
        idle(10);
        assertEquals(2, chat.adapter.getItemCount());
        assertEquals("晚上见", rowText(chat, 0));
        assertEquals("好的", rowText(chat, 1));
        // Incoming rows show the friend's remark "bob" as the nickname.
        assertEquals("bob", ((TextView) row(chat, 1).findViewById(R.id.tv_nick_name)).getText().toString());
    }

    @Test
    public void historyPagesBackTwentyAtATime() throws Exception {
        // Twenty-five messages alternate by parity: even i from me to friend, odd i from friend to
        // me, with ids 1000000 + i.
        for (int i = 0; i < 25; i++) {
            PayLoadBean bean = text("m" + i);
            MIMessage m = new MIMessage(1000000L + i, String.valueOf(i % 2 == 0 ? me : friend), ImManager.appId,
                    String.valueOf(i % 2 == 0 ? friend : me), ImManager.appKey, JsonUtil.getJson(bean), "0", 0L, MIMessage.SINGLE_CHAT);
            FriendRepository.saveMessage(m);
        }
        IMP2PChatActivity chat = open(String.valueOf(friend), 1);
        // The first page holds the newest twenty, m5 to m24; one refresh adds m0 to m4 at the top,
        // and another finds none and toasts.
        assertEquals(20, chat.adapter.getItemCount());
        assertEquals("m5", text(chat, 0));
        assertEquals("m24", text(chat, 19));
        new app.client.core.ui.view.impl.im.RefreshListener(chat).onRefresh();
        assertEquals(25, chat.adapter.getItemCount());
        assertEquals("m0", text(chat, 0));
        new app.client.core.ui.view.impl.im.RefreshListener(chat).onRefresh();
        assertEquals("~没有信息~", toast());
    }

    @Test
    public void longPressDeletesSelectsSeveralAndCopies() throws Exception {
        IMP2PChatActivity chat = open(String.valueOf(friend), 1);
        for (String t : Arrays.asList("one", "two", "three", "four")) {
            type(chat, t);
        }
        View content = row(chat, 0).findViewById(R.id.content);
        content.performLongClick();
        chat.popupWindow.getContentView().findViewById(R.id.copy_or_play).performClick();
        ClipboardManager clip = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        // On a text row copy_or_play copies the text to the clipboard.
        assertEquals("one", clip.getPrimaryClip().getItemAt(0).getText().toString());

        row(chat, 0).findViewById(R.id.content).performLongClick();
        chat.popupWindow.getContentView().findViewById(R.id.delete).performClick();
        assertEquals(3, chat.adapter.getItemCount());
        assertEquals("two", rowText(chat, 0));

        row(chat, 0).findViewById(R.id.content).performLongClick();
        chat.popupWindow.getContentView().findViewById(R.id.more).performClick();
        // "more" switches rows into selection mode and shows the batch delete button; pressing it
        // with nothing checked only warns.
        assertEquals(View.VISIBLE, chat.deleteMoreButton.getVisibility());
        chat.deleteMoreButton.performClick();
        assertEquals("请选择需要删除的消息", toast());
        ((CheckBox) row(chat, 0).findViewById(R.id.check)).setChecked(true);
        ((CheckBox) row(chat, 2).findViewById(R.id.check)).setChecked(true);
        // Rows 0 and 2 are "two" and "four", so the batch delete leaves "three" and hides the
        // button again.
        chat.deleteMoreButton.performClick();
        assertEquals(1, chat.adapter.getItemCount());
        assertEquals("three", rowText(chat, 0));
        assertEquals(View.GONE, chat.deleteMoreButton.getVisibility());

        chat.finish();
        // Reopening the chat shows both deletions reached storage, not just the adapter.
        IMP2PChatActivity again = open(String.valueOf(friend), 1);
        assertEquals(1, again.adapter.getItemCount());
        assertEquals("three", rowText(again, 0));
    }

    @Test
    public void pickedPictureIsSentShownAndOpensFullScreen() throws Exception {
        IMP2PChatActivity chat = open(String.valueOf(friend), 1);
        chat.chatEditor.findViewById(R.id.more).performClick();
        chat.chatEditor.findViewById(R.id.image).performClick();
        // The picker is started for a result; building it from that intent and feeding its result
        // back replays the user's choice.
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(ChicoActivity.class.getName(), pick.getComponent().getClassName());
        ChicoActivity picker = Robolectric.buildActivity(ChicoActivity.class, pick).setup().get();
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        waitFor(() -> chat.adapter.getItemCount() == 1);

        PayLoadBean sent = peer.last();
        assertEquals("1", sent.messageType);
        // The picture is uploaded before sending, so the peer gets a server file URL with
        // messageType "1".
        assertTrue(sent.content.url.startsWith(server.url() + "/files/"));
        View picture = row(chat, 0).findViewById(R.id.picture);
        assertEquals(View.VISIBLE, picture.getVisibility());
        picture.performClick();
        ShowImageActivity viewer = next(chat, ShowImageActivity.class);
        assertEquals(sent.content.url, viewer.getIntent().getStringExtra("path"));
        viewer.btBack.performClick();
        assertTrue(viewer.isFinishing());
    }

    static PayLoadBean share(String type, PayLoadBean.Content.DataBean data) {
        // Starts from text(null) to get a timestamp, then sets type "100" and puts the share kind
        // and data in content.
        PayLoadBean bean = text(null);
        bean.messageType = "100";
        bean.content = new PayLoadBean.Content();
        bean.content.type = type;
        bean.content.data = data;
        return bean;
    }

    @Test
    public void sharedLocationAndRouteOpenOnTheMapAndTheRouteSaves() throws Exception {
        IMP2PChatActivity chat = open(String.valueOf(friend), 1);
        PayLoadBean.Content.DataBean here = new PayLoadBean.Content.DataBean();
        here.title = "我的位置";
        here.content = "成都";
        here.latitude = "30.6";
        here.longitude = "104.06";
        peer.say(String.valueOf(me), share(PayLoadBean.SHARE_LOCATION, here));
        idle(10);
        assertEquals("我的位置", rowText(chat, 0));
        row(chat, 0).findViewById(R.id.text_body).performClick();
        ShowShareActivity map = next(chat, ShowShareActivity.class);
        // A location share opens the map with the shared point as the data marker and the route
        // buttons hidden.
        assertEquals("104.06", ((PayLoadBean.Content.DataBean) map.lastDataMarker.getObject()).longitude);
        assertEquals(View.GONE, map.llBtnsAll.getVisibility());

        // The route file holds three points, start (type 1), a waypoint (type 0) and end (type 2);
        // it is uploaded so the share can carry a URL.
        File json = new File(MainApplication.getInstance().getCacheDir(), "route.json");
        try (FileWriter w = new FileWriter(json)) {
            w.write("{\"name\":\"青城山\",\"points\":[{\"name\":\"起点\",\"type\":1,\"latitude\":30.9,\"longitude\":103.5},"
                    + "{\"type\":0,\"latitude\":30.95,\"longitude\":103.55},{\"name\":\"终点\",\"type\":2,\"latitude\":31.0,\"longitude\":103.6}]}");
        }
        final String[] url = new String[1];
        HttpUtil.doPostFormUpload("https://api.service.example/bdt-user/oss/upload", json, new com.module.tools.network.BaseCallback() {
            @Override
            public void onSuccess(String body) {
                // The URL is pulled out of the upload response with a regex; the callback runs
                // asynchronously, hence the wait below.
                url[0] = body.replaceAll("(?s).*\"url\":\"([^\"]+)\".*", "$1");
            }

            @Override
            public void onFailure(String msg) {
            }
        });
        waitFor(() -> url[0] != null);
        PayLoadBean.Content.DataBean way = new PayLoadBean.Content.DataBean();
        way.title = "青城山";
        way.url = url[0];
        peer.say(String.valueOf(me), share(PayLoadBean.SHARE_WAY, way));
        idle(10);
        row(chat, 1).findViewById(R.id.text_body).performClick();
        ShowShareActivity route = next(chat, ShowShareActivity.class);
        waitFor(() -> route.llBtnsAll.getVisibility() == View.VISIBLE);
        // Three points give two point markers, while the polyline goes through all three.
        assertEquals(2, route.getPresenter().pointMarkers.size());
        assertEquals(3, route.polyline.getPoints().size());
        route.btnStartRecord.performClick();
        route.dialog.findViewById(R.id.ok).performClick();
        assertEquals("保存成功", toast());
        // Saving stores the route by its name with all three points in the local database.
        TB_route saved = DBTools.isExistRoute("青城山");
        assertNotNull(saved);
        List<TB_point> points = DBTools.getPointByRouteId(saved._id);
        assertEquals(3, points.size());

        offline();
        row(chat, 1).findViewById(R.id.text_body).performClick();
        // Offline, a route share is refused with a toast instead of opening the map.
        assertEquals("网络不可用用，无法查看分享路线", toast());
    }

    @Test
    public void withoutNetworkAShortTextGoesThroughTheBoxEncrypted() throws Exception {
        ContantsActivity book = FriendsTest.addressBook();
        FriendsTest.row(book.recyclerView, 0).performClick();
        FriendInfoActivity profile = next(book, FriendInfoActivity.class);
        profile.findViewById(R.id.ll_card_number).performClick();
        CardNumberActivity card = next(profile, CardNumberActivity.class);
        card.findViewById(R.id.tv_edit).performClick();
        // The friend's card number 412399 set here becomes the address in the box frame below.
        card.editDialog.info.setText("412399");
        card.editDialog.ok.performClick();
        card.deleteDialog.ok.performClick();
        connectBox();
        offline();
        IMP2PChatActivity chat = open(String.valueOf(friend), 1);
        // With the box connected and no network, the chat starts in box mode.
        assertTrue(chat.switchBox.isChecked());

        type(chat, "一二三四五六七八九十一二三");
        // Box mode caps a message at 12 characters, so this 13-character text is refused.
        assertEquals("当前为蓝牙星盒发送，最多12个字", toast());
        type(chat, "到了");
        idle(200);
        // Box writes are hex text; decoding the last one gives the ASCII frame, addressed to card
        // number 412399.
        String frame = new String(hex(HsBox.written.get(HsBox.written.size() - 1)), Charset.forName("US-ASCII"));
        assertTrue(frame, frame.startsWith("$CCTXA,412399,1,2,A4"));
        // The GBK hex of the plain text must not appear in the frame.
        assertFalse(frame.contains(toHex(("," + "到了").getBytes("gbk"))));
        assertEquals(1, chat.adapter.getItemCount());
        // The message shows locally but nothing reaches the peer over IM.
        assertEquals(0, peer.got.size());

        type(chat, "再见");
        // A second send within the 80-second cooldown is refused; after idling 81000 ms the
        // cooldown is 0 and the same text goes out.
        assertEquals("80S后发送北斗短报文", toast());
        idle(81000);
        assertEquals(0, AppConfig.sendCooldown);
        type(chat, "再见");
        assertEquals(2, chat.adapter.getItemCount());
    }

    static byte[] hex(String hex) {
        // Two hex digits per byte; with an odd length the last digit is dropped.
        byte[] b = new byte[hex.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    static String toHex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            // Masking with 0xFF keeps negative bytes as two uppercase digits, e.g. (byte) 0xB5
            // gives "B5".
            s.append(String.format("%02X", x & 0xFF));
        }
        return s.toString();
    }

    @Test
    public void teamChatReachesTheMembersAndEmergencyNeedsTheBox() throws Exception {
        // a member without a remark goes by the nickname
        FriendsTest.post("/bdt-user/friend/remark", "{\"friendId\":" + friend + ",\"remark\":\"\"}");
        FriendsTest.addressBook();
        // Waits until the local contact has no remark, so the team rows fall back to the nickname.
        waitFor(() -> FriendRepository.getContact(me, String.valueOf(friend)).remarkName == null);
        MimcUser.Topic team = ImManager.isLoggedIn().createTopic("车队", Arrays.asList(String.valueOf(friend)));
        ImManager.getInstance().queryGroup(String.valueOf(team.id));
        IMP2PChatActivity chat = open(String.valueOf(team.id), 2);
        idle(600);
        // The title joins the name passed in open with the member count, 2 here.
        assertEquals("bob(2)", chat.titleText.getText().toString());
        assertEquals("设置", chat.rightText.getText().toString());
        type(chat, "出发");
        // Group messages reach the peer tagged with the team's topic id.
        assertEquals(team.id, peer.got.get(peer.got.size() - 1).topicId);
        assertEquals("出发", peer.last().text);
        PayLoadBean reply = text("收到");
        peer.user.sendGroupMessage(team.id, JsonUtil.getJson(reply), "0");
        idle(10);
        assertEquals(2, chat.adapter.getItemCount());
        assertEquals("收到", rowText(chat, 1));
        // With the remark cleared, the friend's row shows the server nickname.
        assertEquals(server.user(friend).info.get("nickName").getAsString(), ((TextView) row(chat, 1).findViewById(R.id.tv_nick_name)).getText().toString());
        chat.finish();

        IMP2PChatActivity sos = open("10000", 3);
        // The service chat warns up front that it needs the box.
        assertEquals("  请连接北斗星盒设备，客服中心为北斗指挥机，需要通过北斗星盒通信", sos.popupHelper.info.getText().toString());
        type(sos, "车坏了");
        // Without a box the send is refused; after connectBox the same text goes out as a frame
        // addressed to 10000.
        assertEquals("请先连接蓝牙星盒", toast());
        connectBox();
        type(sos, "车坏了");
        idle(200);
        String frame = new String(hex(HsBox.written.get(HsBox.written.size() - 1)), Charset.forName("US-ASCII"));
        assertTrue(frame, frame.startsWith("$CCTXA,10000,1,2,A4"));
        assertEquals(1, sos.adapter.getItemCount());
        // Sending through the box leaves blueSendMode at 1.
        assertEquals(1, AppConfig.blueSendMode);
    }
}
