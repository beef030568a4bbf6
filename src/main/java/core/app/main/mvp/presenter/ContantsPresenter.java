/*
 * Loads the address book. loadFriends posts to the friend list endpoint, saves the returned data
 * array in FriendRepository under the logged-in user's id, then shows what the repository holds.
 * So a failed request still shows the friends saved before. search filters only that stored copy
 * and never uses the network. onStart and search reset the view's paging first because showFriends
 * adds to the list.
 */
package core.app.main.mvp.presenter;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.ixtabex.roadtrip.model.bean.user.UserCache;
import com.ixtabex.roadtrip.tool.im.Contact;
import com.ixtabex.roadtrip.tool.im.FriendRepository;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

import core.app.main.mvp.view.ContantsView;

import java.util.ArrayList;
import java.util.List;

/**
 * The address book: fetches the friends from the server into the local FriendRepository, then
 * shows them from there, A to Z; a search filters the local copy.
 */
public class ContantsPresenter extends ProgressPresenter<ContantsView> {

    public static final String FRIEND_LIST = "https://api.service.example/bdt-user/friend/list";

    public long pageNo = 0L;
    public int pageIndex = 1;

    public ContantsPresenter(AppCompatActivity context, ContantsView view) {
        super(context, view);
    }

    @Override
    public void onStart() {
        // Reset before loading so the new load does not add onto rows left from before.
        getView().resetPaging();
        loadFriends();
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {
    }

    public void loadFriends() {
        // The request body is an empty JSON object. Both callbacks move their view update onto the
        // UI thread with runOnUiThread.
        HttpUtil.doPost(FRIEND_LIST, "{}", new BaseCallback() {
            @Override
            public void onSuccess(String body) {
                // Reads the response's data member as a list of Contact. A body that is not a JSON
                // object, or that has no data member, throws here, before anything is saved or
                // shown.
                List<Contact> friends = JsonUtil.getBean(new JsonParser().parse(body).getAsJsonObject().get("data").toString(),
                        new TypeToken<List<Contact>>() {
                        }.getType());
                FriendRepository.saveContacts(UserCache.id, friends);
                // The list is read back from the repository instead of using the parsed friends
                // directly, so the screen shows exactly what was stored.
                getContext().runOnUiThread(() -> getView().showFriends(FriendRepository.loadContacts(UserCache.id, null)));
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.show(msg);
                // A failed request still shows the contacts saved by an earlier load.
                getContext().runOnUiThread(() -> getView().showFriends(FriendRepository.loadContacts(UserCache.id, null)));
            }
        });
    }

    /**
     * Shows the friends whose remark, nickname or phone contains key; an empty key shows all.
     */
    public void search(String key) {
        List<Contact> found = new ArrayList<>();
        for (Contact c : FriendRepository.loadContacts(UserCache.id, null)) {
            // An empty or null key matches every contact. Otherwise the test is a case-sensitive
            // substring test on remark, nickname or phone. For example, key "an" matches nickname
            // "Dan" but not "Anna".
            if (TextUtils.isEmpty(key) || contains(c.remarkName, key) || contains(c.friendNickname, key) || contains(c.friendPhone, key)) {
                found.add(c);
            }
        }
        // Needed because the view adds the friends it is given to its list instead of replacing
        // it.
        getView().resetPaging();
        getView().showFriends(found);
    }

    private static boolean contains(String s, String key) {
        // A null field never matches, so a contact with no remark can still be found by nickname
        // or phone.
        return s != null && s.contains(key);
    }
}
