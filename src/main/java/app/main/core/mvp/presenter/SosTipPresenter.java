/*
 * Sends an answer to a pushed rescue order and, once the server takes it, records the answer
 * locally and closes the screen. updateRescueState posts the order id, the new status and a
 * remark, with the view's progress indicator shown until a callback arrives. On success the status
 * is written into the TB_PushRescue object and saved through DBTools, and then the activity
 * finishes. On failure the order stays as it was and the server's message is toasted, so the user
 * can answer again.
 */
package app.main.core.mvp.presenter;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import app.main.core.mvp.view.BluetoothListener;

import com.amap.api.maps.AMap;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;
import com.ixtabex.roadtrip.model.bean.push.TB_PushRescue;
import com.ixtabex.roadtrip.tool.DBTools;

/**
 * Answers a rescue order on the server: accept (state 2) or refuse (state 3); an answered order
 * is not shown again.
 */
public class SosTipPresenter extends ProgressPresenter<BluetoothListener> {
    public static final String UPDATE_STATE = "https://api.service.example/bdt-rescue/rescue/updateState";
    public AMap map;

    public SosTipPresenter(AppCompatActivity context, BluetoothListener view) {
        super(context, view);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }

    public void setMap(AMap map) {
        this.map = map;
    }

    public void updateRescueState(final TB_PushRescue rescue, String remark, final int state) {
        JsonObject body = new JsonObject();
        body.addProperty("id", rescue.id);
        body.addProperty("status", state);
        body.addProperty("remark", remark);
        // Hidden again in both callbacks before anything else happens.
        getView().showProgress();
        HttpUtil.doPost(UPDATE_STATE, body.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        // The local copy changes only after the server accepts, so the saved
                        // status follows the server's and a failed request leaves it untouched.
                        rescue.status = state;
                        DBTools.saveRescue(rescue);
                        // Closing the screen is the only sign of success the user gets.
                        getContext().finish();
                    }
                });
            }

            @Override
            public void onFailure(final String message) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        ToastUtil.show(message);
                    }
                });
            }
        });
    }
}
