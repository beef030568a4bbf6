/*
 * Shows the two card numbers stored for one contact and lets the user choose whether the second,
 * locally set number is the default. initData reads the contact from FriendRepository using
 * UserCache.id and the "id" extra, and fills cardNo, localNo, isDefault and the views. The click
 * handler and the dialog callbacks then keep those fields, the views and the repository in step.
 * Editing runs in two steps: the input dialog validates the number and stores it in localNo, then
 * a confirm dialog either saves it as the default or leaves localNo to be restored from the
 * screen. Each change that reaches the repository also sets result code 2002 for the caller.
 */
package com.ixtabex.roadtrip.activty.view.impl.center;

import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.module.tools.util.ToastUtil;
import com.module.tools.util.StringUtil;
import com.module.tools.util.StatusBarUtil;
import core.app.main.mvp.presenter.CardNumberPresenter;
import core.app.main.mvp.view.CardNumberView;
import com.ixtabex.roadtrip.dialog.InputDialog;
import com.ixtabex.roadtrip.dialog.ConfirmDialog;
import com.ixtabex.roadtrip.tool.im.Contact;
import core.app.main.mvp.view.ViewHelper;
import com.ixtabex.roadtrip.tool.im.FriendRepository;

import com.module.mvpframe.view.IViewBase;
import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.base.BaseComActivity;
import com.ixtabex.roadtrip.customviews.BackButton;
import com.ixtabex.roadtrip.model.bean.im.UserInfoResponse;
import com.ixtabex.roadtrip.model.bean.user.UserCache;

/**
 * @Description: 卡号
 */
public class CardNumberActivity extends BaseComActivity<CardNumberPresenter> implements CardNumberView, InputDialog.InputDialogCallback, ConfirmDialog.CommDialogCallback {

    @BindView(R.id.back)
    public BackButton back;
    @BindView(R.id.title)
    public TextView title;

    //当前选择联系人的唯一id
    public String cardId = "";
    //默认卡号
    public boolean isDefault = false;
    /**
     * First card number of the contact, copied from the cache in initData and shown in
     * tvCardNumber1; nothing in this class changes it afterwards.
     */
    public String cardNo = "";
    //本地选择的卡号
    public String localNo = "";

    @BindView(R.id.tv_card_number1)
    public TextView tvCardNumber1;
    @BindView(R.id.iv_card_number2)
    public ImageView ivCardNumber2;
    @BindView(R.id.tv_card_number2)
    public TextView tvCardNumber2;
    @BindView(R.id.tv_default)
    public TextView tvDefault;
    @BindView(R.id.tv_edit)
    public TextView tvEdit;

    @Override
    public void initBackButton() {
        registerSubView((IViewBase) find_view(R.id.back));
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_card_number);
        // Binding must follow setContentView because it looks up views in the layout just
        // inflated, and initData relies on those fields being set.
        ButterKnife.bind(this);
    }

    @Override
    public void initPresenter() {
        setPresenter(new CardNumberPresenter(this, this));
    }

    @Override
    public void initData() {
        title.setText("北斗卡号");
        if (getIntent() != null) {
            if (getIntent().hasExtra("id")) {
                cardId = getIntent().getStringExtra("id");
            }
            //获取本地缓存数据
            Contact contact = FriendRepository.getContact(UserCache.id, cardId);
            // With no cached contact the fields keep their empty defaults, isDefault stays false
            // and the views keep their layout text.
            if (contact != null) {
                cardNo = contact.cardNo;
                localNo = contact.localNo;
                tvCardNumber1.setText(contact.cardNo);
                tvCardNumber2.setText(contact.localNo);
                // Only selectNo 2 marks the second number as default; any other value, such as 1,
                // shows the "set default" state.
                if (contact.selectNo == 2) {
                    isDefault = true;
                    ivCardNumber2.setVisibility(View.VISIBLE);
                    tvDefault.setText("取消默认");
                    tvDefault.setTextColor(Color.parseColor("#F7B500"));
                } else {
                    isDefault = false;
                    ivCardNumber2.setVisibility(View.GONE);
                    tvDefault.setText("设为默认");
                    tvDefault.setTextColor(Color.parseColor("#802468FF"));
                }
            }
        }
    }

    @Override
    public void initStatusBar() {
        StatusBarUtil.fitTitleBar(this, find_view(R.id.titleBar));
        StatusBarUtil.makeStatusBarTransparent(this);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true);
    }

    @Override
    public void showLoading() {
        ViewHelper.displayLoading(this);
    }

    @Override
    public void hideLoading() {
        ViewHelper.dismissLoading(this);
    }

    @Override
    public void showUserInfo(UserInfoResponse.DataBean userInfoBean) {
        ViewHelper.applyUserInfo(this, userInfoBean);
    }

    @OnClick({R.id.tv_default, R.id.tv_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_default: {
                // Toggles the default flag: clearing it writes selectNo "1" and setting it writes
                // "2", the same values initData reads back.
                if (isDefault) {
                    isDefault = false;
                    ivCardNumber2.setVisibility(View.GONE);
                    tvDefault.setText("设为默认");
                    tvDefault.setTextColor(Color.parseColor("#802468FF"));
                    // cardId must be numeric here, because Integer.parseInt throws
                    // NumberFormatException on the empty default or on any other text.
                    FriendRepository.updateSelectNo("1", Integer.parseInt(cardId), UserCache.id);
                    setResult(2002, new Intent());
                } else {
                    // A second number is needed before it can become default; with none, only the
                    // toast shows and nothing changes.
                    if (TextUtils.isEmpty(localNo)) {
                        ToastUtil.show("卡号未设置");
                        return;
                    }
                    isDefault = true;
                    tvCardNumber2.setText(localNo);
                    ivCardNumber2.setVisibility(View.VISIBLE);
                    tvDefault.setText("取消默认");
                    tvDefault.setTextColor(Color.parseColor("#F7B500"));
                    FriendRepository.updateSelectNo("2", Integer.parseInt(cardId), UserCache.id);
                    setResult(2002, new Intent());
                }
                break;
            }
            case R.id.tv_edit: {
                // The edit dialog opens with the number currently on screen rather than localNo,
                // so an unconfirmed entry is not offered again.
                showEditDialog(R.id.tv_edit, "北斗卡号", tvCardNumber2.getText().toString());
                break;
            }
        }
    }

    /**
     * Creates the input dialog on first use and reuses it afterwards, so the callback is
     * registered once; the id passed here comes back in ok so the callback can tell which field
     * was edited.
     */
    public final void showEditDialog(int id, String title, String text) {
        if (editDialog == null) {
            editDialog = new InputDialog(this);
            editDialog.setCallback((InputDialog.InputDialogCallback) this);
        }
        editDialog.show(id, title, text, "", "", null);
    }

    public InputDialog editDialog;
    public ConfirmDialog deleteDialog;

    /**
     * Here the confirm dialog asks whether to make the entered number default. It is tagged with
     * btn_del, which ok receives.
     */
    public void showDeleteDialog(String title) {
        if (deleteDialog == null) {
            deleteDialog = new ConfirmDialog(this);
            deleteDialog.setCallback((ConfirmDialog.CommDialogCallback) this);
        }
        deleteDialog.show(R.id.btn_del, title, null);
        // The title is set again through Html.fromHtml so that the font tag colours the entered
        // number.
        deleteDialog.info.setText(Html.fromHtml(title));
    }

    @Override
    public void cancel(int id, Object payload) {
        // Resets localNo to the number on screen, discarding a number that was entered but not
        // confirmed.
        localNo = tvCardNumber2.getText().toString();
    }

    @Override
    public void ok(int id, Object payload, String text) {
        // Only the edit dialog's id is handled. For empty text, or text that
        // StringUtil.isNumberValid rejects, a toast shows and the dialog stays open, because
        // dismiss comes after the checks.
        if (id == R.id.tv_edit) {
            if (TextUtils.isEmpty(text)) {
                ToastUtil.show("卡号不能为空");
                return;
            }
            if (!StringUtil.isNumberValid(text)) {
                ToastUtil.show("卡号格式错误");
                return;
            }
            if (editDialog != null) editDialog.dismiss();
            // localNo holds the new number only until the confirm dialog answers; a cancel
            // restores it from tvCardNumber2.
            localNo = text;
            showDeleteDialog("是否将手动设置的北斗卡号<font color=\"#f7b500\">" + text + "</font>设为默认发送卡");
        }
    }

    @Override
    public void cancel(int id, Object payload, String text) {
        // Closing the input dialog also cancels any pending toast, then restores localNo from the
        // screen.
        ToastUtil.cancel(this);
        localNo = tvCardNumber2.getText().toString();
    }

    @Override
    public void ok(int id, Object payload) {
        // Confirming makes the entered number the displayed default and writes both the number and
        // selectNo "2" to the repository, saving the number before the selection.
        if (deleteDialog != null) deleteDialog.dismiss();
        isDefault = true;
        tvCardNumber2.setText(localNo);
        ivCardNumber2.setVisibility(View.VISIBLE);
        tvDefault.setText("取消默认");
        tvDefault.setTextColor(Color.parseColor("#F7B500"));
        setResult(2002, new Intent());
        FriendRepository.updateLocalNo(localNo, Integer.parseInt(cardId), UserCache.id);
        FriendRepository.updateSelectNo("2", Integer.parseInt(cardId), UserCache.id);
    }
}
