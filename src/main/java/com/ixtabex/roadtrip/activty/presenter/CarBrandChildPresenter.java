/*
 * Shows the child entries of one car brand and returns the chosen one to the calling activity. The
 * parent code comes from the intent's paramCode extra. onStart posts that code to the dictionary
 * lookup endpoint and fills the view with the returned brands. backToBrand sends the picked code
 * and name back as an OK result and finishes the activity.
 */
package com.ixtabex.roadtrip.activty.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;
import com.ixtabex.roadtrip.activty.view.IViewCarChildBrand;
import com.ixtabex.roadtrip.model.bean.carmanage.CarBrand;
import com.ixtabex.roadtrip.model.bean.carmanage.response.HttpCarBrandResponse;

import java.util.List;

public class CarBrandChildPresenter extends ProgressPresenter<IViewCarChildBrand> {
    public CarBrandChildPresenter(AppCompatActivity context, IViewCarChildBrand iView) {
        super(context, iView);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {
        // Without a paramCode extra, parentCode stays null, and Gson writes it into the request
        // body as a JSON null.
        if (intent != null && intent.getExtras() != null && intent.getExtras().containsKey("paramCode")) {
            parentCode = intent.getExtras().getString("paramCode");
        }
    }

    String parentCode;
    List<CarBrand> carBrandList;

    @Override
    public void onStart() {
        // Runs on every start, so returning to this screen requests the list again.
        getCarBrandParent();
    }

    public void getCarBrandParent() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("parentCode", parentCode);
        HttpUtil.doPost("https://api.service.example/bdt-travel/dictionary/findByParentCode", jsonObject.toString(), new BaseCallback() {
            @Override
            public void onSuccess(final String result) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        HttpCarBrandResponse carBrandBean = (HttpCarBrandResponse) JsonUtil.getBean(result, HttpCarBrandResponse.class);
                        //请求成功
                        carBrandList = carBrandBean.data;
                        getView().refreshList(carBrandList);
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
     * The result extras paramCode and paramName are the two keys CarBrandPresenter's
     * onActivityResult reads back.
     */
    public void backToBrand(String paramCode, String paramName) {
        Intent intent = new Intent();
        intent.putExtra("paramCode", paramCode);
        intent.putExtra("paramName", paramName);
        getContext().setResult(Activity.RESULT_OK, intent);
        getContext().finish();
    }

}
