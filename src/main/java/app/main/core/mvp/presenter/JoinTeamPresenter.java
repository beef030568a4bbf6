/*
 * Team lookup and join requests for the join screen. Each is a JSON POST whose callback switches
 * to the UI thread before touching the view. onStart hands over the cached user profile if there
 * is one. searchTeam parses the reply for display, while joinTeam only tells the view that the
 * request went through. Failures go to a hint for search and to a toast for join.
 */
package app.main.core.mvp.presenter;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import app.main.core.mvp.view.JoinTeamView;

import com.google.gson.JsonObject;
import com.ixtabex.roadtrip.model.bean.im.GroupInfoResponse;
import com.ixtabex.roadtrip.model.bean.user.UserCache;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

/**
 * Looks a team up on the server and joins it.
 */
public class JoinTeamPresenter extends ProgressPresenter<JoinTeamView> {

    public static final String SEARCH = "https://api.service.example/bdt-im/team/search";
    public static final String JOIN = "https://api.service.example/bdt-im/team/join";

    public JoinTeamPresenter(AppCompatActivity context, JoinTeamView view) {
        super(context, view);
    }

    @Override
    public void onStart() {
        // Skipped while UserCache holds no profile, so the view may never receive one.
        if (UserCache.userInfo != null) {
            getView().onUserInfoLoaded(UserCache.userInfo);
        }
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {
    }

    public void searchTeam(String teamId) {
        JsonObject body = new JsonObject();
        body.addProperty("teamId", teamId);
        HttpUtil.doPost(SEARCH, body.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                // The whole reply body is parsed as GroupInfoResponse on the callback's thread;
                // only the parsed object crosses to the UI thread.
                GroupInfoResponse team = JsonUtil.getBean(result, GroupInfoResponse.class);
                getContext().runOnUiThread(() -> getView().showTeamInfo(team));
            }

            @Override
            public void onFailure(String msg) {
                getContext().runOnUiThread(() -> getView().showHint(msg));
            }
        });
    }

    /**
     * Both ids are sent as JSON strings, e.g. {"teamId":"T1","userId":"7"}.
     */
    public void joinTeam(String teamId, String userId) {
        JsonObject body = new JsonObject();
        body.addProperty("teamId", teamId);
        body.addProperty("userId", userId);
        HttpUtil.doPost(JOIN, body.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                // The reply body is not read; success only makes the view show its already-applied
                // dialog.
                getContext().runOnUiThread(() -> getView().showAlreadyAppliedDialog());
            }

            @Override
            public void onFailure(String msg) {
                getContext().runOnUiThread(() -> getView().showToast(msg));
            }
        });
    }
}
