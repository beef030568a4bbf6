/*
 * Loads the user's car list and lets the user mark one car as in use. onStart fetches the list
 * every time the screen starts. setStatus sends the chosen car id, then reloads the whole list on
 * success so the view shows the server's state; on failure it hands the row position back to the
 * view through defaultFail. Callbacks move to the UI thread before touching the view.
 */
package com.ixtabex.roadtrip.activty.presenter;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;
import com.ixtabex.roadtrip.activty.view.IViewCars;
import com.ixtabex.roadtrip.activty.view.impl.EditCarActivity;
import com.ixtabex.roadtrip.model.bean.carmanage.response.HttpCarInfoResponse;

public class MyCarsPresenter extends ProgressPresenter<IViewCars> {

    public MyCarsPresenter(AppCompatActivity context, IViewCars view) {
        super(context, view);
    }

    @Override
    public void onStart() {
        getCARS();
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }

    /**
     * The request carries no body. The parsed data list is passed unchanged to refreshView, and
     * the same endpoint feeds SettingPresenter's car count.
     */
    public void getCARS() {
        HttpUtil.doPost("https://api.service.example/bdt-travel/car/listByUser", new BaseCallback() {
            @Override
            public void onSuccess(final String result) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        HttpCarInfoResponse httpCarInfoResponse = JsonUtil.getBean(result, HttpCarInfoResponse.class);
                        getView().refreshView(httpCarInfoResponse.data);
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

    /**
     * Opens the edit screen for the given car id through EditCarActivity.start, using the activity
     * as context.
     */
    public void jumpToEditCar(int carId) {
        EditCarActivity.start(getContext(), carId);
    }

    /**
     * position is never sent to the server. It is kept only so a failure can tell the view which
     * row to handle via defaultFail. A success reloads the full list instead of patching that row.
     */
    public void setStatus(final int position, String carId) {
        JsonObject object = new JsonObject();
        object.addProperty("id", carId);

        HttpUtil.doPost("https://api.service.example/bdt-travel/car/useCar", object.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show("修改成功");
                        getCARS();
                    }
                });
            }

            @Override
            public void onFailure(final String message) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(message);
                        getView().defaultFail(position);
                    }
                });
            }
        });
    }
}
