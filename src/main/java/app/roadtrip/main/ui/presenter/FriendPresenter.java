/*
 * Each action posts a small JSON body with HttpUtil and answers through the view. A success is
 * moved to the UI thread with runOnUiThread before the view is called, and a failure only shows a
 * toast with the callback's message. onStart and doGetArgsFromIntent do nothing, so nothing loads
 * until the screen calls loadUserInfo, updateRemark or deleteFriend.
 */
package app.roadtrip.main.ui.presenter;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import app.roadtrip.main.ui.view.FriendView;

import com.google.gson.JsonObject;
import com.ixtabex.roadtrip.model.bean.friend.UpdateRemark;
import com.ixtabex.roadtrip.model.bean.im.UserInfoResponse;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

/**
 * A friend on the server: profile, remark, unfriend.
 */
public class FriendPresenter extends ProgressPresenter<FriendView> {

    /**
     * Endpoints for the three actions, each called with POST and a JSON body.
     */
    public static final String USER_INFO = "https://api.service.example/bdt-user/friend/userInfo";
    public static final String REMARK = "https://api.service.example/bdt-user/friend/remark";
    public static final String DELETE = "https://api.service.example/bdt-user/friend/delete";

    public FriendPresenter(AppCompatActivity context, FriendView view) {
        super(context, view);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {
    }

    public void loadUserInfo(String userId) {
        JsonObject body = new JsonObject();
        // The body is {"id": userId}, and Gson writes a null userId as JSON null.
        body.addProperty("id", userId);
        HttpUtil.doPost(USER_INFO, body.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                UserInfoResponse response = JsonUtil.getBean(result, UserInfoResponse.class);
                // An unparsable reply, missing data or an empty list ends quietly, with neither a
                // view call nor a toast.
                if (response == null || response.data == null || response.data.isEmpty()) {
                    return;
                }
                // Only the first entry of data is passed on.
                getContext().runOnUiThread(() -> getView().onUserInfoLoaded(response.data.get(0)));
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.show(msg);
            }
        });
    }

    public void updateRemark(UpdateRemark remark) {
        // The remark object is sent as JsonUtil serializes it.
        HttpUtil.doPost(REMARK, JsonUtil.getJson(remark), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                // The reply body is not read, and reaching onSuccess counts as success.
                getContext().runOnUiThread(() -> getView().onUpdateRemarkSuccess());
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.show(msg);
            }
        });
    }

    public void deleteFriend(String friendId) {
        JsonObject body = new JsonObject();
        // The body is {"friendId": friendId}.
        body.addProperty("friendId", friendId);
        HttpUtil.doPost(DELETE, body.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                getContext().runOnUiThread(() -> getView().onDeleteFriendSuccess());
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.show(msg);
            }
        });
    }
}
