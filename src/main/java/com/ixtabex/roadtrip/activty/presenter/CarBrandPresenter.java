/*
 * Runs the first step of a two-step car brand picker. onStart loads the top-level brands into
 * carBrandList. Picking a brand by name records its code and name and opens the child brand screen
 * with that code. When that screen returns OK, the first and second choices are combined into one
 * result and this activity finishes. selectCode and selectName carry the first choice across the
 * child screen.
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
import com.ixtabex.roadtrip.activty.view.IViewCarBrand;
import com.ixtabex.roadtrip.activty.view.impl.CarBrandChildActivity;
import com.ixtabex.roadtrip.model.bean.carmanage.CarBrand;
import com.ixtabex.roadtrip.model.bean.carmanage.response.HttpCarBrandResponse;

import java.util.List;

public class CarBrandPresenter extends ProgressPresenter<IViewCarBrand> {
    public CarBrandPresenter(AppCompatActivity context, IViewCarBrand iView) {
        super(context, iView);
    }

    /**
     * Defaults to CAR_BRAND when the intent carries no parentCode extra.
     */
    String parentCode = "CAR_BRAND";

    @Override
    public void doGetArgsFromIntent(Intent intent) {
        if (intent != null && intent.getExtras() != null && intent.getExtras().containsKey("parentCode")) {
            parentCode = intent.getExtras().getString("parentCode");
        }
    }

    List<CarBrand> carBrandList;

    @Override
    public void onStart() {
        getCarBrandParent();
    }

    public void getCarBrandParent() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("parentCode", "CAR_BRAND");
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

    private String selectCode;
    private String selectName;

    /**
     * Matches by display name against the loaded list, so a successful getCarBrandParent must come
     * first. The first brand with an equal name wins and the loop stops. If no name matches,
     * selectName is still updated, but selectCode keeps its previous value and no child screen
     * opens.
     */
    public void selectChildBrand(String name) {
        selectName = name;
        for (CarBrand brand : carBrandList) {
            if (brand.paramName.equals(name)) {
                selectCode = brand.paramCode;
                CarBrandChildActivity.start(getContext(), brand.paramCode);
                break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK is handled. Any other result leaves this screen open.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            String paramCode = data.getStringExtra("paramCode");
            String paramName = data.getStringExtra("paramName");
            Intent intent = new Intent();
            intent.putExtra("paramCode", paramCode);
            // The child's name is returned as childName, while the first-level choice goes out as
            // parentCode and parentName.
            intent.putExtra("childName", paramName);
            intent.putExtra("parentCode", selectCode);
            intent.putExtra("parentName", selectName);
            getContext().setResult(Activity.RESULT_OK, intent);
            getContext().finish();
        }
    }
}
