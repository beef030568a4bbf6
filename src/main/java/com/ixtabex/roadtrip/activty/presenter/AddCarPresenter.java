/*
 * Drives an add-or-edit car screen. An optional car id from the launching intent decides whether
 * an existing car is loaded from the server when the screen is created. Loading, deleting,
 * updating and adding each send one HTTP request and handle the reply on the UI thread, by filling
 * the view, showing a toast or closing the activity. The load and delete requests share the carId
 * field, so it must be set from the intent before onCreate for an existing car to appear.
 */
package com.ixtabex.roadtrip.activty.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;
import com.ixtabex.roadtrip.activty.view.IViewAddCar;
import com.ixtabex.roadtrip.model.bean.carmanage.CarInfo;
import com.ixtabex.roadtrip.model.bean.carmanage.response.HttpCarInfoResponse;

public class AddCarPresenter extends ProgressPresenter<IViewAddCar> {

    public AddCarPresenter(AppCompatActivity context, IViewAddCar iView) {
        super(context, iView);
    }

    /**
     * -1 means no car was given, so the screen adds a new car. Any other value is the id appended
     * to the load and delete request paths.
     */
    int carId = -1;

    @Override
    public void doGetArgsFromIntent(Intent intent) {
        // The key check leaves carId at -1 when the extra is absent. The default passed to
        // getIntExtra is carId itself, so a missing value cannot overwrite it.
        if (intent != null && intent.getExtras() != null && intent.getExtras().containsKey("carId"))
            carId = intent.getIntExtra("carId", carId);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onCreate(Bundle bundle, Intent intent) {
        super.onCreate(bundle, intent);
        // Only a real id (not -1) triggers a fetch. With the default the form stays empty for
        // adding.
        if (carId != -1)
            getCarInfo();
    }

    public void getCarInfo() {
        // Fetches the car with the current carId and fills the view with the first entry of the
        // response's data list.
        HttpUtil.doGet("https://api.service.example/bdt-travel/car/" + carId, new BaseCallback() {
            @Override
            public void onSuccess(final String result) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        HttpCarInfoResponse bean = (HttpCarInfoResponse) JsonUtil.getBean(result, HttpCarInfoResponse.class);
                        // Index 0 is read directly, so the response must hold at least one car for
                        // this id.
                        getView().updateUI(bean.data.get(0));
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
        }, false);
    }

    /**
     * On success this shows a toast and finishes the activity. On failure it only shows the server
     * message and the screen stays open.
     */
    public void delCar() {
        HttpUtil.doGet("https://api.service.example/bdt-travel/car/delete/" + carId, new BaseCallback() {
            @Override
            public void onSuccess(String s) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show("删除成功");
                        getContext().finish();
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
        }, false);
    }

    /**
     * Sends the edited car as JSON. Unlike addCar, success only shows a toast and leaves the
     * screen open.
     */
    public void updateCars(CarInfo carInfo) {
        HttpUtil.doPost("https://api.service.example/bdt-travel/car/updateCarByUser", JsonUtil.getJson(carInfo), new BaseCallback() {
            @Override
            public void onSuccess(String s) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show("修改成功");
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
     * Posts the new car as JSON and finishes the activity once the server reports success. A
     * failure only shows the message.
     */
    public void addCar(CarInfo carInfo) {
        HttpUtil.doPost("https://api.service.example/bdt-travel/car/addCarByUser", JsonUtil.getJson(carInfo), new BaseCallback() {
            @Override
            public void onSuccess(String s) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show("添加成功");
                        getContext().finish();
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
