/*
 * Tests the friends screens against the test HTTP server with several users in one process. user()
 * switches the logged-in account and connects the IM client, post() calls the server's friend
 * endpoints as whoever is logged in, and befriend() chains both to set up an accepted friendship
 * with a remark before any screen opens. Screens are then built with Robolectric and driven
 * through their fields, dialogs and laid-out list rows, and the results are checked on screen, in
 * FriendRepository's local contacts and on the server. Login state is global, so the order of
 * helper calls decides which user a later post or screen acts as.
 */
package com.ixtabex.roadtrip;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixtabex.roadtrip.activty.adapter.MyContantsAdapter;
import com.ixtabex.roadtrip.activty.view.impl.center.CardNumberActivity;
import com.ixtabex.roadtrip.activty.view.impl.center.ContantsActivity;
import com.ixtabex.roadtrip.activty.view.impl.center.FriendInfoActivity;
import com.ixtabex.roadtrip.activty.view.impl.center.NewFriendsActivity;
import com.ixtabex.roadtrip.activty.view.impl.center.SetRemarkActivity;
import com.ixtabex.roadtrip.activty.view.impl.friends.RequestFriendsActivity;
import com.ixtabex.roadtrip.activty.view.impl.friends.SearchFriendsActivity;
import com.ixtabex.roadtrip.customviews.contants.WaveSideBarView;
import com.ixtabex.roadtrip.model.bean.user.UserCache;
import com.ixtabex.roadtrip.tool.im.Contact;
import com.ixtabex.roadtrip.tool.im.FriendRepository;
import com.ixtabex.roadtrip.tool.im.ImManager;
import com.module.tools.network.HttpUtil;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Friends: address book, requests, search and add, remark, card number (two or more users on the stand-in server). */
public class FriendsTest extends AppTest {

    /** ButterKnife re-enables clicks in a posted runnable: let it run before the next test. */
    @After
    public void idleLooper() {
        // Running the posted runnable now keeps the next test's first click from being ignored.
        idle(0);
    }

    /** Logs the phone in through the app and waits for its profile; the IM login is IMCommonService's. */
    static int user(String phone) throws Exception {
        // Cleared so the wait below ends only once this phone's profile has arrived, not the
        // previous user's.
        UserCache.userInfo = null;
        // Drains the started-activity intents left by the previous user, so later reads of started
        // activities see only this user's screens.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what the last user's screens started
        }
        login(phone);
        // waitFor polls until the profile for this exact phone is cached; UserCache.id is read
        // only after that.
        waitFor(() -> UserCache.userInfo != null && phone.equals(UserCache.userInfo.phone));
        // The IM login takes the numeric user id as a string, then connects.
        ImManager.getInstance().login(String.valueOf(UserCache.id)).connect();
        return UserCache.id;
    }

    /** A call to the stand-in server as the logged-in user. */
    static String post(String path, String json) throws Exception {
        // The path is appended to the server's base URL, e.g. /bdt-user/friend/apply; the token of
        // the current login goes in Authorization, so the call acts as the last user() logged in.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        c.setRequestProperty("Authorization", HttpUtil.getAcctoken());
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            // The \A delimiter makes next() return the whole response body as one token.
            return new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /** b asks a, a accepts; then a calls b by remark. Ends logged in as a. */
    static void befriend(String a, String b, String remark) throws Exception {
        // If the server has no user a yet, a is logged in once to get an id; otherwise the id is
        // read from the server without switching users.
        int idA = server.user(a) == null ? user(a) : server.user(a).id;
        user(b);
        // Posted as b, since user(b) was the last login.
        post("/bdt-user/friend/apply", "{\"friendId\":" + idA + ",\"msg\":\"hi\"}");
        user(a);
        String list = post("/bdt-user/friend/requests", "{}");
        // Keeps only the digits after the first "id": in the response, e.g.
        // {"data":[{"id":7,...}]} gives 7.
        String id = list.replaceAll("(?s).*?\"id\":(\\d+).*", "$1");
        // Status 2 accepts the request; the acceptance test also sees accepted requests with
        // status 2.
        post("/bdt-user/friend/handle", "{\"id\":" + id + ",\"status\":2}");
        // The remark is set by a for b, using b's id from the server.
        post("/bdt-user/friend/remark", "{\"friendId\":" + server.user(b).id + ",\"remark\":\"" + remark + "\"}");
    }

    /** The row at position, laid out as on a phone screen. */
    static View row(View list, int position) {
        // The given view may wrap the list, e.g. in a swipe refresh layout, so the first
        // RecyclerView found under it is used.
        RecyclerView rv = find(list, RecyclerView.class);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        // Measuring at 1080 by 1920 and laying out creates view holders for the rows that fit; the
        // position must be one of them.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Depth-first search that checks the view itself before its children, returning the first
     * match in child order, or null.
     */
    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        // The instanceof check ends the loop at once for a view that has no children.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static ContantsActivity addressBook() throws Exception {
        ContantsActivity book = Robolectric.buildActivity(ContantsActivity.class).setup().get();
        // Waits until the list has rows, or until both the screen's contacts and this user's
        // stored contacts are empty, meaning there is no friend to wait for.
        waitFor(() -> book.adapter.getCount() > 0 || book.contacts.isEmpty() && FriendRepository.loadContacts(UserCache.id, null).isEmpty());
        return book;
    }

    @Test
    public void addressBookListsFriendsAtoZFiltersAndRefreshes() throws Exception {
        befriend("13900000101", "13900000102", "鲍勃");
        befriend("13900000101", "13900000103", "Alice");
        ContantsActivity book = addressBook();
        waitFor(() -> book.adapter.getCount() == 2);
        // Rows are sorted by index letter: Alice under A comes before 鲍勃, whose letter is B.
        assertEquals("Alice", book.adapter.getItem(0).remarkName);
        assertEquals("A", book.adapter.getItem(0).letter);
        assertEquals("B", book.adapter.getItem(1).letter);
        // Calls the side bar's listener directly, as a letter selection would.
        book.mWaveSideBarView.listener.onIndexItemSelected("B");

        // The search box filters on the remark as typed, and clearing it brings back the full
        // list.
        book.etSearchEdit.setText("鲍");
        assertEquals(1, book.adapter.getCount());
        assertEquals("鲍勃", book.adapter.getItem(0).remarkName);
        book.etSearchEdit.setText("");
        assertEquals(2, book.adapter.getCount());

        // The third friend is added on the server only, so the list shows it after a refresh.
        befriend("13900000101", "13900000104", "carl");
        SwipeRefreshLayout pull = find(book.recyclerView, SwipeRefreshLayout.class);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(pull, "mListener")).onRefresh();
        waitFor(() -> book.adapter.getCount() == 3);
        // carl sorts last, under C.
        assertEquals("carl", book.adapter.getItem(2).remarkName);

        // Row 0 is Alice, so her server id goes to FriendInfoActivity as the string extra id.
        row(book.recyclerView, 0).performClick();
        Intent profile = shadowOf(book).getNextStartedActivity();
        assertEquals("com.ixtabex.roadtrip.activty.view.impl.center.FriendInfoActivity", profile.getComponent().getClassName());
        assertEquals(String.valueOf(server.user("13900000103").id), profile.getStringExtra("id"));
    }

    /** Each shown row has its letter's header exactly when the row above it is of another letter. */
    private static void assertHeaders(ContantsActivity book, RecyclerView rv) {
        // Only attached children are checked, so the rule is tested for the rows currently in
        // view.
        for (int i = 0; i < rv.getChildCount(); i++) {
            int p = rv.getChildAdapterPosition(rv.getChildAt(i));
            // A header belongs on position 0 and on any row whose letter differs from the row
            // above, e.g. the first A row after the rows filed under #.
            boolean first = p == 0 || !book.adapter.getItem(p).letter.equals(book.adapter.getItem(p - 1).letter);
            // The remark is the failure message, naming the row that broke the rule.
            assertEquals(book.adapter.getItem(p).remarkName, first, ((MyContantsAdapter.MyViewHolder) rv.getChildViewHolder(rv.getChildAt(i))).tagView.getVisibility() == View.VISIBLE);
        }
    }

    /** A tap on the side bar's letter, where the bar draws it on the screen. */
    private static void tapLetter(ContantsActivity book, String letter) {
        WaveSideBarView bar = book.mWaveSideBarView;
        // The letter's index in the bar's own list; the bar draws its letters as one block centred
        // vertically.
        int index = java.util.Arrays.asList(bar.indexItems).indexOf(letter);
        // Centre of that letter's slot: half the bar height, minus half the block, plus index and
        // a half items. E.g. height 1000, itemHeight 30, 20 letters, index 2: 500 - 300 + 75 =
        // 275.
        float y = bar.getHeight() / 2f - bar.itemHeight * bar.indexItems.length / 2 + bar.itemHeight * (index + 0.5f);
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Sent to the decor view in window coordinates, 4 px inside the bar's right edge, so
            // it reaches the bar as a finger would; down then up make one tap.
            book.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + bar.getWidth() - 4, at[1] + y, 0));
        }
        idle(100);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the side bar places its letters by real font metrics
    public void headersFollowTheListAfterJumpsAndEverySideBarLetterCanBeTapped() throws Exception {
        // Twelve remarks: two starting with digits and two each under A, B, L, O and Z; the
        // friends' phones run 13900000610 to 13900000621.
        String[] remarks = {"8a", "9b", "Ann", "Amy", "Bob", "Ben", "Lee", "Liu", "Ola", "Oz", "Zed", "Zoe"};
        for (int i = 0; i < remarks.length; i++) {
            befriend("13900000601", "139000006" + (10 + i), remarks[i]);
        }
        ContantsActivity book = addressBook();
        waitFor(() -> book.adapter.getCount() == remarks.length);
        idle(100);
        RecyclerView rv = find(book.recyclerView, RecyclerView.class);
        LinearLayoutManager rows = (LinearLayoutManager) rv.getLayoutManager();
        // On the 360 by 640 dp screen the last rows, Zed and Zoe at positions 10 and 11, start out
        // of view.
        assertTrue(rows.findLastVisibleItemPosition() < 10);

        // Z must bring those rows into view; headers are checked there and again after scrolling
        // half a screen back up.
        tapLetter(book, "Z");
        assertTrue(rows.findLastVisibleItemPosition() >= 10);
        assertHeaders(book, rv);
        rv.scrollBy(0, -rv.getHeight() / 2);
        idle(100);
        assertHeaders(book, rv);

        // The remarks starting with digits sort first, so # scrolls back to position 0.
        tapLetter(book, "#");
        assertEquals(0, rows.findFirstCompletelyVisibleItemPosition());
        assertHeaders(book, rv);
    }

    @Test
    public void searchByPhoneSendsRequestWithNote() throws Exception {
        // The target is created first; the requester logs in afterwards, so the search runs as
        // 13900000202.
        int target = user("13900000201");
        user("13900000202");
        ContantsActivity book = addressBook();
        book.findViewById(R.id.tv_right).performClick();
        SearchFriendsActivity search = next(book, RequestFriendsActivity.class);

        // An unknown phone toasts not found and leaves the search panel in place.
        search.etSearchEdit.setText("13900000299");
        search.findViewById(R.id.bt_submit).performClick();
        waitFor(() -> "没有查询到".equals(toast()));
        assertEquals(View.VISIBLE, search.rlSearch.getVisibility());

        search.etSearchEdit.setText("13900000201");
        search.findViewById(R.id.bt_submit).performClick();
        // A found user switches to the add panel, which shows their id.
        waitFor(() -> search.rlAdd.getVisibility() == View.VISIBLE);
        assertEquals(String.valueOf(target), search.tvUserId.getText().toString());
        search.findViewById(R.id.bt_add).performClick();
        // The note typed into the message dialog goes with the request; the tip dialog's ok
        // returns to the search panel.
        search.messageDialog.info.setText("我是小王");
        search.messageDialog.ok.performClick();
        waitFor(() -> search.tipDialog.isShowing());
        search.tipDialog.ok.performClick();
        assertEquals(View.VISIBLE, search.rlSearch.getVisibility());

        // Back as the target, the server lists the request with the note and status 1, still
        // pending.
        user("13900000201");
        String requests = post("/bdt-user/friend/requests", "{}");
        assertTrue(requests, requests.contains("\"applicantMsg\":\"我是小王\"") && requests.contains("\"status\":1"));
    }

    /** The request's button asks: 同意 accepts, 忽略 ignores. */
    static NewFriendsActivity answer(String note, boolean accept) throws Exception {
        ContantsActivity book = addressBook();
        book.findViewById(R.id.ll_new_friends).performClick();
        NewFriendsActivity news = next(book, NewFriendsActivity.class);
        // Exactly one request is expected for the logged-in user.
        waitFor(() -> news.adapter.getCount() == 1);
        assertEquals(note, news.adapter.getItem(0).applicantMsg);
        row(news.recyclerView, 0).findViewById(R.id.bt_agree).performClick();
        // The confirm dialog hangs off ReqFriendsAdapter's static clickListener, so reflection
        // reaches it; ok accepts and cancel ignores.
        com.ixtabex.roadtrip.dialog.ConfirmDialog ask = ReflectionHelpers.getField(ReflectionHelpers.getStaticField(
                com.ixtabex.roadtrip.activty.adapter.ReqFriendsAdapter.class, "clickListener"), "dialog");
        (accept ? ask.ok : ask.cancel).performClick();
        return news;
    }

    @Test
    public void acceptedRequestMakesBothFriendsIgnoredOneIsGone() throws Exception {
        int a = user("13900000301");
        int b = user("13900000302");
        // Posted as b, the last login, asking a.
        post("/bdt-user/friend/apply", "{\"friendId\":" + a + ",\"msg\":\"加个好友\"}");
        user("13900000301");
        NewFriendsActivity news = answer("加个好友", true);
        // After acceptance the request stays listed, now with status 2.
        waitFor(() -> news.adapter.getCount() == 1 && news.adapter.getItem(0).status == 2);
        ContantsActivity book = addressBook();
        waitFor(() -> book.adapter.getCount() == 1);
        assertEquals(b, book.adapter.getItem(0).friendId);
        user("13900000302");
        // The friendship shows on both sides, each with the other's id.
        ContantsActivity other = addressBook();
        waitFor(() -> other.adapter.getCount() == 1);
        assertEquals(a, other.adapter.getItem(0).friendId);

        // A third user asks b, and b ignores the request.
        user("13900000303");
        post("/bdt-user/friend/apply", "{\"friendId\":" + b + ",\"msg\":\"路上见\"}");
        user("13900000302");
        NewFriendsActivity ignored = answer("路上见", false);
        waitFor(() -> ignored.adapter.getCount() == 0);
        // The ignored request leaves the server's request list empty, and b still has only a as a
        // friend.
        assertEquals("{\"code\":1200,\"success\":true,\"msg\":\"操作成功\",\"data\":[]}", post("/bdt-user/friend/requests", "{}"));
        assertEquals(1, FriendRepository.loadContacts(UserCache.id, null).size());
    }

    @Test
    public void remarkAndDefaultCardNumberOfAFriend() throws Exception {
        befriend("13900000401", "13900000402", "老张");
        int friend = server.user("13900000402").id;
        // Opening the address book loads the friend before the screens below look it up by id.
        addressBook();

        Intent edit = new Intent().putExtra("id", String.valueOf(friend)).putExtra("remark", "老张");
        SetRemarkActivity remark = Robolectric.buildActivity(SetRemarkActivity.class, edit).setup().get();
        remark.etRemark.setText("张师傅");
        remark.findViewById(R.id.btn_complete).performClick();
        waitFor(remark::isFinishing);
        // 2001 carries the new remark back, the code the profile screen takes in the next test.
        assertEquals(2001, shadowOf(remark).getResultCode());
        assertEquals("张师傅", shadowOf(remark).getResultIntent().getStringExtra("remark"));
        assertTrue(post("/bdt-user/friend/list", "{}").contains("\"remarkName\":\"张师傅\""));

        CardNumberActivity card = Robolectric.buildActivity(CardNumberActivity.class, new Intent().putExtra("id", String.valueOf(friend))).setup().get();
        card.findViewById(R.id.tv_default).performClick();
        // With no number set, making it the default is refused.
        assertEquals("卡号未设置", toast());
        card.findViewById(R.id.tv_edit).performClick();
        card.editDialog.info.setText("12ab");
        card.editDialog.ok.performClick();
        // 12ab is rejected; 0387953 passes and asks to become the default.
        assertEquals("卡号格式错误", toast());
        card.editDialog.info.setText("0387953");
        card.editDialog.ok.performClick();
        assertEquals("是否将手动设置的北斗卡号0387953设为默认发送卡", card.deleteDialog.info.getText().toString());
        card.deleteDialog.ok.performClick();
        // Confirming returns 2002 and stores the number locally with selectNo 2.
        assertEquals(2002, shadowOf(card).getResultCode());
        Contact saved = FriendRepository.getContact(UserCache.id, String.valueOf(friend));
        assertEquals("0387953", saved.localNo);
        assertEquals(2, saved.selectNo);
        // Tapping default again switches selectNo to 1 and the button label back.
        card.findViewById(R.id.tv_default).performClick();
        assertEquals(1, FriendRepository.getContact(UserCache.id, String.valueOf(friend)).selectNo);
        assertEquals("设为默认", ((TextView) card.findViewById(R.id.tv_default)).getText().toString());
    }

    @Test
    public void friendProfileTakesTheRemarkResultAndUnfriends() throws Exception {
        befriend("13900000501", "13900000502", "老李");
        int friend = server.user("13900000502").id;
        addressBook();
        FriendInfoActivity info = Robolectric.buildActivity(FriendInfoActivity.class, new Intent().putExtra("id", String.valueOf(friend))).setup().get();
        info.findViewById(R.id.ll_remark_name).performClick();
        Intent remark = shadowOf(info).getNextStartedActivity();
        assertEquals(SetRemarkActivity.class.getName(), remark.getComponent().getClassName());
        // Feeds the remark result back as if the remark screen had finished.
        shadowOf(info).receiveResult(remark, 2001, new Intent().putExtra("remark", "李师傅"));
        assertEquals("李师傅", ((TextView) info.findViewById(R.id.tv_remark_name)).getText().toString());
        assertEquals("李师傅", FriendRepository.getContact(UserCache.id, String.valueOf(friend)).remarkName);

        // Lets ButterKnife re-enable clicks after the remark click, or the unfriend click would
        // not register.
        idle(0);
        info.findViewById(R.id.btn_unfriend).performClick();
        info.deleteDialog.ok.performClick();
        waitFor(info::isFinishing);
        // Unfriending removes the contact locally and from the server's friend list.
        assertNull(FriendRepository.getContact(UserCache.id, String.valueOf(friend)));
        assertFalse(post("/bdt-user/friend/list", "{}").contains("\"friendId\":" + friend));
    }
}
