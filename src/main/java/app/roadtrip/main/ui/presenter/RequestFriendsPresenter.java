/*
 * Loads the requests from the server and answers one, posting JSON through HttpUtil. Each callback
 * parses its result off the UI thread and touches the view only inside runOnUiThread. A successful
 * answer posts a FreshFriendsEvent and reloads the list, so the screen redraws from the server's
 * copy.
 */
package app.roadtrip.main.ui.presenter;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import app.roadtrip.main.ui.view.NewFriendsView;

import com.google.gson.JsonObject;
import com.ixtabex.roadtrip.model.bean.event.FreshFriendsEvent;
import com.ixtabex.roadtrip.model.bean.im.ReqFriendsResponse;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * The friend requests sent to the user: load, accept (state "2") or ignore (state "3").
 */
public class RequestFriendsPresenter extends ProgressPresenter<NewFriendsView> {

    public static final String REQUESTS = "https://api.service.example/bdt-user/friend/requests";
    public static final String HANDLE = "https://api.service.example/bdt-user/friend/handle";

    public RequestFriendsPresenter(AppCompatActivity context, NewFriendsView view) {
        super(context, view);
    }

    @Override
    public void onStart() {
        // The list loads whenever onStart runs.
        loadRequests();
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {
    }

    public void loadRequests() {
        // The endpoint takes an empty JSON object as its body.
        HttpUtil.doPost(REQUESTS, "{}", new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                ReqFriendsResponse response = JsonUtil.getBean(result, ReqFriendsResponse.class);
                getContext().runOnUiThread(() -> {
                    getView().onFriendRequestsLoaded(response.data);
                    // A null or empty list is still handed to the view first, and only then is
                    // loading marked finished; a non-empty list leaves that step to the view.
                    if (response.data == null || response.data.isEmpty()) {
                        getView().onLoadFinished();
                    }
                });
            }

            @Override
            public void onFailure(String msg) {
                // Failures carry code 0 and the callback's message.
                getContext().runOnUiThread(() -> getView().onFriendRequestsFailed(0, msg));
            }
        });
    }

    /**
     * After a failed load: an empty list.
     */
    public void loadFallback() {
        // Leaves the view in the same end state as an empty successful load.
        getView().onFriendRequestsLoaded(new ArrayList<>());
        getView().onLoadFinished();
    }

    public void handleRequest(ReqFriendsResponse.ReqBean request, String state) {
        // The body holds the request's id and, under status, the state string passed in.
        JsonObject body = new JsonObject();
        body.addProperty("id", request.id);
        body.addProperty("status", state);
        HttpUtil.doPost(HANDLE, body.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                // Other subscribers hear of the change before the list reloads; the reload itself
                // runs on the UI thread.
                EventBus.getDefault().post(new FreshFriendsEvent());
                getContext().runOnUiThread(() -> loadRequests());
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.show(msg);
            }
        });
    }
}
