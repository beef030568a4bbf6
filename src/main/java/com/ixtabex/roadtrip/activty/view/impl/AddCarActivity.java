/*
 * Screen for entering a new car and sending it to AddCarPresenter. The plate comes from a
 * PopupKeyboard attached to the input view. Category and fuel are picked in one shared wheel
 * dialog, and each pick is kept both as text and as an Integer tag. The brand and model codes come
 * back from CarBrandActivity through onActivityResult. On save, these values are gathered into a
 * CarInfo and passed to addCar, but only if a complete plate has been entered. doInitViews needs
 * the views already bound, because initPopupKeyboard uses mInputView and lockTypeButton.
 */
package com.ixtabex.roadtrip.activty.view.impl;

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
import com.module.tools.util.ToastUtil;
import com.parkingwang.keyboard.KeyboardInputController;
import com.parkingwang.keyboard.OnInputChangedListener;
import com.parkingwang.keyboard.PopupKeyboard;
import com.parkingwang.keyboard.view.InputView;
import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.activty.presenter.AddCarPresenter;
import com.ixtabex.roadtrip.activty.view.IViewAddCar;
import com.ixtabex.roadtrip.base.BaseComActivity;
import com.ixtabex.roadtrip.customviews.WheelAddCarDialog;
import com.ixtabex.roadtrip.model.bean.carmanage.CarInfo;

import java.util.ArrayList;
import java.util.List;

public class AddCarActivity extends BaseComActivity<AddCarPresenter> implements IViewAddCar, WheelAddCarDialog.WheelAddCarDialogCallback {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_category)
    TextView tvCategory;
    @BindView(R.id.rl_category)
    RelativeLayout rlCategory;
    @BindView(R.id.tv_brand)
    TextView tvBrand;
    @BindView(R.id.rl_brand)
    RelativeLayout rlBrand;
    @BindView(R.id.input_view)
    InputView mInputView;
    @BindView(R.id.ed_cc)
    EditText edCc;
    @BindView(R.id.tv_du)
    TextView tvDu;
    @BindView(R.id.rl_cc)
    RelativeLayout rlCc;
    @BindView(R.id.tv_oil)
    TextView tvOil;
    @BindView(R.id.rl_oil)
    RelativeLayout rlOil;
    @BindView(R.id.cb_default)
    CheckBox cbDefault;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.lockTypeButton)
    Button lockTypeButton;

    PopupKeyboard mPopupKeyboard;
    KeyboardInputController mController;
    /**
     * brand and model hold the codes returned by the brand picker and stay null until one is
     * returned.
     */
    String brand;
    String model;
    /**
     * Holds the plate only after the keyboard reports it complete; any later change reported as
     * not complete sets it back to null.
     */
    String inputStr;

    /**
     * Created on first use and then reused for both the category picker and the oil picker.
     */
    private WheelAddCarDialog wheelAddCarDialog;

    @Override
    public void doSetContentView() {
        setContentView(R.layout.activity_add_cars);
        ButterKnife.bind(this);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.fitTitleBar(this, find_view(R.id.titleBar));
        StatusBarUtil.makeStatusBarTransparent(this);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true);
    }

    @Override
    public void doInitViews() {
        title.setText("添加车辆");
        initPopupKeyboard();
    }

    @Override
    public void doRegisterSubViews() {
        registerSubView((IViewBase) find_view(R.id.back));
    }

    @Override
    public void doSetPresenter() {
        setPresenter(new AddCarPresenter(this, this));
    }

    @OnClick({R.id.rl_category, R.id.rl_brand, R.id.rl_oil, R.id.input_view, R.id.btn_save})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.rl_category:
                List<String> categories = new ArrayList<>();
                // Starts at 1, so entry 0 of CARCATEGORY is never offered; the wheel's positions
                // are one lower than the array indexes, and saveSelect adds the one back.
                for (int i = 1; i < CarInfo.CARCATEGORY.length; i++) {
                    categories.add(CarInfo.CARCATEGORY[i]);
                }
                showWeelDialog(R.id.rl_category, categories);
                break;
            case R.id.rl_brand:
                // The result arrives in onActivityResult, which accepts only request code 1.
                CarBrandActivity.startForResult(this);
                break;
            case R.id.rl_oil:
                List<String> list = new ArrayList<>();
                for (int i = 1; i < CarInfo.CAROIL.length; i++) {
                    list.add(CarInfo.CAROIL[i]);
                }
                showWeelDialog(R.id.rl_oil, list);
                break;
            case R.id.input_view:
                showPopupKeyBoard();
                break;
            case R.id.btn_save:
                // An empty or incomplete plate blocks the save, because inputStr is set only in
                // onCompleted.
                if (TextUtils.isEmpty(inputStr)) {
                    ToastUtil.show("请输入车牌号");
                    return;
                }
                CarInfo obj = new CarInfo();
                obj.carLicense = inputStr;
                obj.cc = edCc.getText().toString();
                // The tag is the Integer index set in saveSelect, so an oil pick of index 2 is
                // stored as "2"; with no pick, oil is left unset.
                if (tvOil.getTag() != null) {
                    obj.oil = tvOil.getTag().toString();
                }
                // The tag is the Integer array index set in saveSelect, for example 3. It is
                // parsed back from its string form; with none picked category stays 0 (blank).
                if (tvCategory.getTag() != null) {
                    obj.category = Integer.parseInt(tvCategory.getTag().toString());
                }
                obj.brand = brand;
                obj.model = model;
                // The status is "1" when the default box is checked and "0" otherwise.
                obj.status = cbDefault.isChecked() ? "1" : "0";
                getPresenter().addCar(obj);
                break;
        }
    }

    /**
     * 弹出键盘
     */
    private void showPopupKeyBoard() {
        mPopupKeyboard.show(this);
    }

    /**
     * Sets up the plate keyboard with the OK key hidden and a listener that keeps inputStr in step
     * with the input.
     */
    private void initPopupKeyboard() {
        // 弹出键盘内部包含一个KeyboardInputController
        mPopupKeyboard = new PopupKeyboard(this);
        // 附加选车键盘到输入框
        mPopupKeyboard.attach(mInputView, this);
        // 隐藏键盘上的确定键
        mPopupKeyboard.getKeyboardEngine().setHideOKKey(true);

        // 绑定切换“普通车/新能源”的按钮
        mPopupKeyboard.getController()
                .setDebugEnabled(true)
                .setSwitchVerify(false)
                .addOnInputChangedListener(new OnInputChangedListener() {
                    @Override
                    public void onChanged(String s, boolean b) {
                        // Whenever the flag is false the stored plate is cleared, so a plate
                        // edited after completion cannot be saved in its old form.
                        if (!b) {
                            AddCarActivity.this.inputStr = null;
                        }
                    }

                    @Override
                    public void onCompleted(String inputStr, boolean isAutoCompleted) {
                        AddCarActivity.this.inputStr = inputStr;
                        // The keyboard closes itself as soon as a full plate is entered.
                        mPopupKeyboard.dismiss(AddCarActivity.this);
                    }
                })
                .bindLockTypeProxy(new KeyboardInputController.ButtonProxyImpl(lockTypeButton) {
                    @Override
                    public void onNumberTypeChanged(boolean numberType) {
                        super.onNumberTypeChanged(numberType);
                        // The button text names the other mode, the one a tap will switch to, and
                        // uses green while the number type is on.
                        if (numberType) {
                            lockTypeButton.setTextColor(getResources().getColor(android.R.color.holo_green_light));
                            lockTypeButton.setText("切换:普通车");
                        } else {
                            lockTypeButton.setTextColor(getResources().getColor(android.R.color.black));
                            lockTypeButton.setText("切换:新能源");
                        }
                    }
                });
    }

    private void showWeelDialog(int id, List<String> strings) {
        // The callback is set once, when the dialog is created, so picks from both rows come back
        // to saveSelect.
        if (wheelAddCarDialog == null) {
            wheelAddCarDialog = new WheelAddCarDialog(this);
            wheelAddCarDialog.setCallback(this);
        }

        wheelAddCarDialog.show(id, strings);
    }

    @Override
    public void saveSelect(int rigsterId, int position) {
        if (rigsterId == R.id.rl_category) {
            tvCategory.setText(CarInfo.CARCATEGORY[position+1]);
            tvCategory.setTag(position+1);
        } else if (rigsterId == R.id.rl_oil) {
            tvOil.setText(CarInfo.CAROIL[position+1]);
            tvOil.setTag(position+1);
        }
    }

    @Override
    public void updateUI(CarInfo carInfo) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or any other request code, keeps the previous brand, model and label.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // The parent code becomes brand and the param code becomes model; childName is only
            // shown on screen.
            brand = data.getStringExtra("parentCode");
            model = data.getStringExtra("paramCode");
            tvBrand.setText(data.getStringExtra("childName"));
        }
    }
}
