/*
 * Two POSTs for the add-friend screen: a lookup by phone, and a friend request with a note. Each
 * callback switches to the UI thread before touching the view. Failures from both go to the one
 * showError method, told apart by the first argument. A failed lookup passes 0 with the searched
 * phone, and a failed request passes 1 with the friend id.
 */
package app.main.core.mvp.presenter;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import app.main.core.mvp.view.SearchFriendsView;

import com.google.gson.JsonObject;
import com.ixtabex.roadtrip.model.bean.user.response.HttpResponseUserInfo;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

/**
 * Looks a user up by phone and sends a friend request with a note.
 */
public class SearchFriendsPresenter extends ProgressPresenter<SearchFriendsView> {

    public static final String SEARCH = "https://api.service.example/bdt-user/friend/search";
    public static final String APPLY = "https://api.service.example/bdt-user/friend/apply";

    public SearchFriendsPresenter(AppCompatActivity context, SearchFriendsView view) {
        super(context, view);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {
    }


    public void searchFriend(String phone) {
        JsonObject body = new JsonObject();
        body.addProperty("phone", phone);
        // The loading indicator shows before the request and is hidden in both callbacks, so any
        // new exit path must hide it too.
        getView().showLoading();
        HttpUtil.doPost(SEARCH, body.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                // Parsing runs on the callback's thread; only the data list is handed to the view.
                HttpResponseUserInfo response = JsonUtil.getBean(result, HttpResponseUserInfo.class);
                getContext().runOnUiThread(() -> {
                    getView().hideLoading();
                    getView().showSearchResult(response.data);
                });
            }

            @Override
            public void onFailure(String msg) {
                getContext().runOnUiThread(() -> {
                    getView().hideLoading();
                    // The phone is passed back so the view can say which search failed.
                    getView().showError(0, phone, msg);
                });
            }
        });
    }

    /**
     * Unlike searchFriend, no loading indicator is shown here. The view learns the outcome only
     * through showApplySuccess or showError.
     */
    public void applyFriend(String friendId, String msg) {
        JsonObject body = new JsonObject();
        body.addProperty("friendId", friendId);
        body.addProperty("msg", msg);
        HttpUtil.doPost(APPLY, body.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                // The friend id is echoed so the view knows which request succeeded.
                getContext().runOnUiThread(() -> getView().showApplySuccess(friendId));
            }

            @Override
            public void onFailure(String error) {
                getContext().runOnUiThread(() -> getView().showError(1, friendId, error));
            }
        });
    }
}
