/*
 * Edits a stored car. updateUI fills the form from a CarInfo and keeps that object, and the save
 * action writes the form back into it before passing it to AddCarPresenter.updateCars. Category
 * and fuel are picked in a WheelAddCarDialog whose list omits entry 0 of CarInfo's arrays, and the
 * chosen array index is kept as each TextView's tag. Brand is picked in CarBrandActivity and read
 * back in onActivityResult. Delete goes through a confirm dialog to delCar, and start passes the
 * car's carId extra.
 */
package com.ixtabex.roadtrip.activty.view.impl;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.module.mvpframe.view.IViewBase;
import com.module.tools.util.StatusBarUtil;
import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.activty.presenter.AddCarPresenter;
import com.ixtabex.roadtrip.activty.view.IViewAddCar;
import com.ixtabex.roadtrip.base.BaseComActivity;
import com.ixtabex.roadtrip.customviews.WheelAddCarDialog;
import com.ixtabex.roadtrip.dialog.ConfirmDialog;
import com.ixtabex.roadtrip.model.bean.carmanage.CarInfo;

import java.util.ArrayList;
import java.util.List;

public class EditCarActivity extends BaseComActivity<AddCarPresenter> implements IViewAddCar,
        ConfirmDialog.CommDialogCallback, WheelAddCarDialog.WheelAddCarDialogCallback {


    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_carno)
    TextView tvCarno;
    @BindView(R.id.rl_brand)
    RelativeLayout rlBrand;
    @BindView(R.id.rl_category)
    RelativeLayout rlCategory;
    @BindView(R.id.rl_cc)
    RelativeLayout rlCc;
    @BindView(R.id.rl_oil)
    RelativeLayout rlOil;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_brand)
    TextView tvBrand;
    @BindView(R.id.tv_category)
    TextView tvCategory;
    @BindView(R.id.tv_du)
    TextView tvDu;
    @BindView(R.id.tv_oil)
    TextView tvOil;
    @BindView(R.id.btn_del)
    Button btnDel;
    @BindView(R.id.cb_default)
    CheckBox cbDefault;
    /**
     * The car being edited, set by updateUI; the save branch writes into it, so saving requires
     * updateUI to have run first.
     */
    CarInfo carInfo;
    @BindView(R.id.ed_cc)
    EditText edCc;

    /**
     * brand and model hold codes taken from the loaded car; they are replaced by the codes
     * returned from the brand picker and written into carInfo on save.
     */
    String brand;
    String model;
    ConfirmDialog confirmDialog;
    WheelAddCarDialog wheelAddCarDialog;

    public EditCarActivity() {
    }


    public static void start(Context context, int carId) {
        Intent intent = new Intent(context, EditCarActivity.class);
        intent.putExtra("carId", carId);
        context.startActivity(intent);
    }


    @Override
    public void doSetContentView() {
        setContentView(R.layout.activity_edit_cars);
        ButterKnife.bind(this);

    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.fitTitleBar(this, find_view(R.id.titleBar));
        // tvRight must already be bound here, so this hook relies on doSetContentView having run
        // first; it shows the right-hand title action that acts as save.
        tvRight.setText("保存");
        tvRight.setVisibility(View.VISIBLE);
        StatusBarUtil.makeStatusBarTransparent(this);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true);
    }

    @Override
    public void doInitViews() {
        title.setText("编辑车辆");


    }

    @Override
    public void doRegisterSubViews() {
        registerSubView((IViewBase) find_view(R.id.back));
    }

    @Override
    public void doSetPresenter() {
        setPresenter(new AddCarPresenter(this, this));
    }


    @OnClick({R.id.rl_brand, R.id.rl_category, R.id.rl_oil, R.id.btn_del,R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_brand:
                CarBrandActivity.startForResult(this);
                break;
            case R.id.rl_category://汽车类型
                List<String> list = new ArrayList<>();
                // Starts at 1, so array entry 0 is never offered; wheel row i therefore maps to
                // array index i + 1 (see saveSelect).
                for (int i = 1; i < CarInfo.CARCATEGORY.length; i++) {
                    list.add(CarInfo.CARCATEGORY[i]);
                }
                showWeelDialog(R.id.rl_category, list);
                break;
            case R.id.rl_oil://油
                list = new ArrayList<>();
                for (int i = 1; i < CarInfo.CAROIL.length; i++) {
                    list.add(CarInfo.CAROIL[i]);
                }
                showWeelDialog(R.id.rl_oil, list);
                break;
            case R.id.btn_del://删除
                showConformDilaog("确定要删除车辆吗?");
                break;
            case R.id.tv_right://保存
                // cc is copied exactly as typed, so an empty field saves "".
                carInfo.cc = edCc.getText().toString();
                // Tags are set only after a load or a wheel pick, so a null tag leaves carInfo's
                // value unchanged. The category tag is parsed back through its string form, for
                // example tag 3 gives "3" and then 3.
                if (tvOil.getTag()!=null){
                    carInfo.oil = tvOil.getTag().toString();
                }
                if (tvCategory.getTag()!=null){
                    carInfo.category = Integer.parseInt(tvCategory.getTag().toString());
                }
                if (tvBrand.getText().toString()!=null){
                    carInfo.brand = brand;
                    carInfo.model = model;
                }
                carInfo.status = cbDefault.isChecked() ? "1" : "0";

                // updateCars receives the same CarInfo object that updateUI stored, now changed in
                // place.
                getPresenter().updateCars(carInfo);
                break;
        }
    }

    public void showConformDilaog(String s) {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(this);
            confirmDialog.setCallback(this);
        }
        confirmDialog.show(R.id.btn_del, s, null);
    }


    @Override
    public void updateUI(CarInfo carInfo) {
        this.carInfo = carInfo;
        this.brand = carInfo.brand;
        this.model = carInfo.model;
        tvCarno.setText(carInfo.carLicense);
        tvBrand.setText(TextUtils.isEmpty(carInfo.brandName) ? "" : carInfo.brandName);
        edCc.setText(TextUtils.isEmpty(carInfo.cc) ? "" : carInfo.cc);

        // A value of 0 or less counts as no category and leaves the text unset; otherwise the
        // value indexes CARCATEGORY directly, matching the tags that saveSelect writes.
        if (carInfo.category > 0) {
            tvCategory.setText(CarInfo.CARCATEGORY[carInfo.category]);
            tvCategory.setTag(carInfo.category);
        }
        if (!TextUtils.isEmpty(carInfo.oil)) {
            // oil is held as a numeric string index into CAROIL, and parseInt throws if it is not
            // a number. This tag keeps the string, while saveSelect stores an Integer; save reads
            // either one through toString.
            tvOil.setText(CarInfo.CAROIL[Integer.parseInt(carInfo.oil)]);
            tvOil.setTag(carInfo.oil);
        }
        // Null or any value other than "1" leaves the default box unchecked; save writes "1" or
        // "0" back.
        cbDefault.setChecked(carInfo.status != null && carInfo.status.equals("1"));
    }

    @Override
    public void ok(int which, Object obj) {
        // Within this class only confirmDialog registers this callback, and it is always shown
        // with btn_del, so which is not checked.
        getPresenter().delCar();
    }

    @Override
    public void cancel(int which, Object obj) {

    }

    private void showWeelDialog(int id, List<String> list) {
        if (wheelAddCarDialog == null) {
            wheelAddCarDialog = new WheelAddCarDialog(this);
            wheelAddCarDialog.setCallback(this);
        }
        wheelAddCarDialog.show(id, list);

    }

    @Override
    public void saveSelect(int id, int index) {
        if (id == R.id.rl_category) {
            // Adds one to undo the skipped entry 0. Picking the first wheel row (index 0) shows
            // CARCATEGORY[1] and stores tag 1.
            tvCategory.setText(CarInfo.CARCATEGORY[index + 1]);
            tvCategory.setTag(index + 1);
        } else if (id == R.id.rl_oil) {
            tvOil.setText(CarInfo.CAROIL[index + 1]);
            tvOil.setTag(index + 1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles request code 1 and reads data only on RESULT_OK. parentCode becomes brand,
        // paramCode becomes model, and childName is shown as the brand text.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                brand = data.getStringExtra("parentCode");
                model = data.getStringExtra("paramCode");
                tvBrand.setText(data.getStringExtra("childName"));
            }
        }

    }
}
