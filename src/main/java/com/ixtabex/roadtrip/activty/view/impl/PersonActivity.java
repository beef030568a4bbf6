/*
 * Shows the cached user's profile and lets each field be edited. setViewData fills the rows from a
 * UserInfo, turning null fields into "未填写" and masking the ID-card and account numbers. The head
 * row opens a photo dialog whose two callbacks pass the request on to the presenter. Every other
 * editable row opens one shared InputDialog tagged with the row's view id. ok() writes the entered
 * text into UserCache.userInfo and then hands that object to the presenter's updateUserInfo.
 * setAvatar and setUpdateIcon both redraw the avatar, but only setUpdateIcon also records the new
 * icon URL in the cache.
 */
package com.ixtabex.roadtrip.activty.view.impl;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.module.mvpframe.view.IViewBase;
import com.module.tools.util.KeyboardUtil;
import com.module.tools.util.StatusBarUtil;
import com.module.tools.util.StringUtil;
import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.activty.presenter.PersonPresenter;
import com.ixtabex.roadtrip.activty.view.IViewPerson;
import com.ixtabex.roadtrip.base.BaseComActivity;
import com.ixtabex.roadtrip.dialog.InputDialog;
import com.ixtabex.roadtrip.dialog.SelectPhotoDialog;
import com.ixtabex.roadtrip.glide.ImageLoad;
import com.ixtabex.roadtrip.model.bean.user.UserCache;
import com.ixtabex.roadtrip.model.bean.user.UserInfo;

/**
 * 个人信息界面
 */

public class PersonActivity extends BaseComActivity<PersonPresenter> implements IViewPerson, SelectPhotoDialog.SelectPhotoDialogCallback, InputDialog.InputDialogCallback {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.tv_ID)
    TextView tvID;
    @BindView(R.id.rl_ID)
    RelativeLayout rlID;
    @BindView(R.id.iv_next_real)
    ImageView ivNextReal;
    @BindView(R.id.tv_real_name)
    TextView tvRealName;
    @BindView(R.id.rl_real_name)
    RelativeLayout rlRealName;
    @BindView(R.id.tv_boold)
    TextView tvBoold;
    @BindView(R.id.rl_blood)
    RelativeLayout rlBlood;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.rl_sex)
    RelativeLayout rlSex;
    @BindView(R.id.iv_cer_sex)
    ImageView ivCerSex;
    @BindView(R.id.tv_cer)
    TextView tvCer;
    @BindView(R.id.rl_cerNo)
    RelativeLayout rlCerNo;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.rl_nick_name)
    RelativeLayout rlNickName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.rl_phone)
    RelativeLayout rlPhone;

    /**
     * Created on the first tap of the head row and reused after that, with this activity set once
     * as its callback.
     */
    SelectPhotoDialog selectPhotoDialog;
    /**
     * One dialog shared by every editable row. The view id given to show() comes back in ok() and
     * cancel(), and ok() uses it to pick which field to change.
     */
    private InputDialog inputDialog;

    @Override
    public void doSetContentView() {
        setContentView(R.layout.activity_person);
        ButterKnife.bind(this);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.fitTitleBar(this,find_view(R.id.titleBar));
        StatusBarUtil.setAndroidNativeLightStatusBar(this,true);
    }

    @Override
    public void doInitViews() {
        title.setText("个人信息");
    }

    @Override
    public void doRegisterSubViews() {
        registerSubView((IViewBase) find_view(R.id.back));
    }

    @Override
    public void doSetPresenter() {
        setPresenter(new PersonPresenter(this,this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    /**
     * The binding sends the head row's clicks to this no-argument overload and the other editable
     * rows' clicks to onViewClicked(View).
     */
    @OnClick(R.id.rl_head)
    public void onViewClicked() {
        showSelectPhotoDialog();
    }

    /**
     * Builds the dialog only when the field is null, so repeated taps reuse one instance instead
     * of stacking new ones.
     */
    private void showSelectPhotoDialog() {
        if(selectPhotoDialog == null){
            selectPhotoDialog = new SelectPhotoDialog(this);
            selectPhotoDialog.setCallback(this);
        }
        selectPhotoDialog.show();
    }

    @Override
    public void picture() {
        getPresenter().TakePhoto();
    }

    @Override
    public void takePhoto() {
        getPresenter().selectPhoto();
    }

    /**
     * Only redraws the image. Unlike setUpdateIcon, it leaves UserCache untouched.
     */
    @Override
    public void setAvatar(String url) {
        ImageLoad.loadImageCircle(this,url,ivHeader,R.drawable.ic_default_header);
    }

    /**
     * Text fields that are null show "未填写". An empty string is shown as it is, as an empty row.
     */
    @Override
    public void setViewData(UserInfo userInfo) {
        ImageLoad.loadImageCircle(this,userInfo.icon,ivHeader,R.drawable.ic_default_header);
        tvID.setText(userInfo.userNo == null?"未填写":userInfo.userNo);
        tvRealName.setText(userInfo.realName == null?"未填写":userInfo.realName);
        tvNickName.setText(userInfo.nickName == null?"未填写":userInfo.nickName);
        tvBoold.setText(userInfo.blood == null?"未填写":userInfo.blood);
        // Sex codes: 1 shows "男", 2 shows "女", and any other value, such as 0, shows "未填写". These
        // are the same codes that ok() writes back.
        String sex = "未填写";
        if(userInfo.sex == 2){
            sex = "女";
        } else if(userInfo.sex == 1){
            sex = "男";
        }
        tvSex.setText(sex);
        // The masking helper is called twice, once for the null test and once for the text. When
        // it returns null, the row shows "未填写".
        tvCer.setText(StringUtil.idCardReplaceWithStar(userInfo.certNo) == null?"未填写":StringUtil.idCardReplaceWithStar(userInfo.certNo));
        // This row displays the masked username. The edit dialog for the same row starts from
        // userInfo.phone instead.
        tvPhone.setText(StringUtil.idCardReplaceWithStar(userInfo.username) == null?"未填写":StringUtil.idCardReplaceWithStar(userInfo.username));
    }

    /**
     * Writing the URL into the cached UserInfo means screens that later read UserCache, such as
     * the settings header, pick up the new icon.
     */
    @Override
    public void setUpdateIcon(String url) {
        ImageLoad.loadImageCircle(this,url,ivHeader,R.drawable.ic_default_header);
        UserCache.userInfo.icon = url;
    }

    /**
     * Every row opens the same InputDialog, keyed by its view id. ok() switches on that id, so the
     * two case lists must stay in step. Blood, nickname, real name, ID card and phone start from
     * the cached raw value. Sex starts from the displayed text, which may be "未填写".
     */
    @OnClick({R.id.rl_blood, R.id.rl_cerNo, R.id.rl_nick_name, R.id.rl_phone, R.id.rl_real_name, R.id.rl_sex})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_blood:
                showInputDialog(view.getId(),"血型",UserCache.userInfo.blood);
                break;
            case R.id.rl_cerNo:
                showInputDialog(view.getId(),"身份证",UserCache.userInfo.certNo);
                break;
            case R.id.rl_nick_name:
                showInputDialog(view.getId(),"昵称",UserCache.userInfo.nickName);
                break;
            case R.id.rl_phone:
                showInputDialog(view.getId(),"手机号",UserCache.userInfo.phone);
                break;
            case R.id.rl_real_name:
                showInputDialog(view.getId(),"姓名",UserCache.userInfo.realName);
                break;
            case R.id.rl_sex:
                showInputDialog(view.getId(),"性别",tvSex.getText().toString());
                break;
        }
    }

    /**
     * Lazily creates the shared dialog. The row id is passed with each show() so the callback can
     * tell which field was edited.
     */
    private void showInputDialog(int viewId, String tipsTitle, String defaultContent) {
        if(inputDialog == null){
            inputDialog = new InputDialog(this);
            inputDialog.setCallback(this);
        }
        inputDialog.show(viewId,tipsTitle,defaultContent,"","",null);
    }

    /**
     * Only the keyboard is dismissed. Nothing was written to the cache before ok(), so there is
     * nothing to undo.
     */
    @Override
    public void cancel(int viewId, Object data, String valueText) {
        KeyboardUtil.hideKeyboard(this);
    }

    @Override
    public void ok(int viewId, Object data, String valueText) {
        KeyboardUtil.hideKeyboard(this);

        // info refers to the cached object itself, not a copy. Each assignment below changes
        // UserCache.userInfo immediately, before the presenter is called.
        UserInfo info = UserCache.userInfo;
        switch (viewId){
            case R.id.rl_blood:
                info.blood = valueText;
                break;
            case R.id.rl_cerNo:
                info.certNo = valueText;
                break;
            case R.id.rl_nick_name:
                info.nickName = valueText;
                break;
            case R.id.rl_phone:
                info.phone = valueText;
                break;
            case R.id.rl_real_name:
                info.realName = valueText;
                break;
            case R.id.rl_sex:
                // "男" maps to 1 and "女" maps to 2. Any other non-null text, including "未填写" or an
                // empty string, keeps the current value. Null maps to 0. This matches how setViewData
                // reads 1 and 2.
                if(valueText!=null){
                    info.sex = valueText.equals("男") ? 1 : (valueText.equals("女") ? 2 : info.sex);
                } else{
                    info.sex = 0;
                }

                break;
        }

        // The whole record is sent, even when viewId matches no case. For example, editing the
        // nickname to "abc" sends every cached field unchanged except nickName = "abc".
        getPresenter().updateUserInfo(info);
    }
}
