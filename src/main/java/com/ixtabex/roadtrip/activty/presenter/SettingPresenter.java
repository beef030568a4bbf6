/*
 * Fills the settings screen with the user section, the number of cars from the server and the
 * number of devices from the local database, all refreshed each time onStart runs. The car request
 * is skipped when no network is available, so offline no car count update happens. setUserInfo
 * writes the user into the static UserCache and replaces the screen with MainActivity.
 */
package com.ixtabex.roadtrip.activty.presenter;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.NetWorkUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;
import com.ixtabex.roadtrip.activty.view.IViewSetting;
import com.ixtabex.roadtrip.activty.view.impl.MainActivity;
import com.ixtabex.roadtrip.model.bean.carmanage.response.HttpCarInfoResponse;
import com.ixtabex.roadtrip.model.bean.devices.BlueDevice;
import com.ixtabex.roadtrip.model.bean.user.UserCache;
import com.ixtabex.roadtrip.model.bean.user.UserInfo;
import com.ixtabex.roadtrip.tool.DBTools;

import java.util.List;

public class SettingPresenter extends ProgressPresenter<IViewSetting> {

    public SettingPresenter(AppCompatActivity context, IViewSetting view) {
        super(context, view);
    }

    @Override
    public void onStart() {
        getView().updateUserData();
        getCARS();
        getDevicesList();
    }

    private void getDevicesList() {
        List<BlueDevice> blueDeviceList = DBTools.getDeviceList();

        // A null list from DBTools is shown as zero devices, for example 0 instead of a crash.
        int size = blueDeviceList == null ? 0 : blueDeviceList.size();
        getView().updateDeviceNum(size);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }




    /**
     * The UserCache fields are set before the jump, so MainActivity starts with them filled. The
     * id read means a null userInfo throws before any navigation.
     */
    public void setUserInfo(UserInfo userInfo) {
        UserCache.userInfo = userInfo;
        UserCache.id = userInfo.id;
        UserCache.imToken = userInfo.imToken;

        jump_to_and_close(MainActivity.class);
    }

    public void getCARS() {
        // When offline the method returns silently, with no toast and no request.
        if (!NetWorkUtil.isNetworkAvailable(getContext())) {
            return;
        }

        HttpUtil.doPost("https://api.service.example/bdt-travel/car/listByUser", new BaseCallback() {
            @Override
            public void onSuccess(final String result) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        HttpCarInfoResponse httpCarInfoResponse = JsonUtil.getBean(result, HttpCarInfoResponse.class);
                        // Only the size of the car list is used here, whereas MyCarsPresenter
                        // passes the list itself to its view.
                        getView().updateCarNum(httpCarInfoResponse.data.size());
                    }
                });


            }

            @Override
            public void onFailure(final String message) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(message);
                    }
                });
            }
        });
    }
}
