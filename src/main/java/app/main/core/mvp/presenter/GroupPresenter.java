/*
 * Downloads the friend list of the user in UserCache.id, stores it in FriendRepository under that
 * id, and filters the stored copy for the view. loadFirstPage posts a "{}" body. On success it
 * saves the list and reruns search with the last keyword on the UI thread, so the screen shows the
 * new data under the current filter. search reads only the repository, so it works before any
 * download and then shows whatever was stored earlier. keyword is the one piece of state the two
 * paths share.
 */
package app.main.core.mvp.presenter;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import app.main.core.mvp.view.ContactListView;

import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.ixtabex.roadtrip.model.bean.user.UserCache;
import com.ixtabex.roadtrip.tool.im.Contact;
import com.ixtabex.roadtrip.tool.im.FriendRepository;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The friends a team is built from: the server's list, kept in the local FriendRepository, and
 * searched there.
 */
public class GroupPresenter extends ProgressPresenter<ContactListView> {

    public static final String FRIEND_LIST = "https://api.service.example/bdt-user/friend/list";

    public int lastId = 0;
    public int pageNo = 1;
    /**
     * Last term given to search. It starts null, so a download before any search shows every
     * friend.
     */
    public String keyword;

    public GroupPresenter(AppCompatActivity context, ContactListView view) {
        super(context, view);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {
    }

    public void loadFirstPage() {
        HttpUtil.doPost(FRIEND_LIST, "{}", new BaseCallback() {
            @Override
            public void onSuccess(String body) {
                // The friends are the "data" member of the reply object; Gson turns its JSON text
                // into a list of Contact.
                List<Contact> friends = JsonUtil.getBean(new JsonParser().parse(body).getAsJsonObject().get("data").toString(),
                        new TypeToken<List<Contact>>() {
                        }.getType());
                // Saved before the search runs, because search reads the repository, not this
                // local list.
                FriendRepository.saveContacts(UserCache.id, friends);
                getContext().runOnUiThread(() -> search(keyword));
            }

            @Override
            public void onFailure(String msg) {
                // On failure nothing is saved, and the server's message is not passed on; the view
                // only gets onError.
                getContext().runOnUiThread(() -> getView().onError());
            }
        });
    }

    /**
     * The friends whose remark, nickname or phone contains key; null or empty: all.
     */
    public void search(String key) {
        // Stored first, so a later download reapplies this same filter.
        keyword = key;
        List<Contact> found = new ArrayList<>();
        for (Contact c : FriendRepository.loadContacts(UserCache.id, null)) {
            // Matching is a case-sensitive substring test: key "13" matches phone "13800" and
            // nickname "A13", but key "ab" misses "AB". A null field never matches, and an empty
            // or null key lets every contact through.
            if (TextUtils.isEmpty(key) || (c.remarkName != null && c.remarkName.contains(key))
                    || (c.friendNickname != null && c.friendNickname.contains(key))
                    || (c.friendPhone != null && c.friendPhone.contains(key))) {
                found.add(c);
            }
        }
        // The view always gets a list, which is empty when nothing matches.
        getView().onContactsLoaded(found);
    }
}
