/*
 * Shows one friend's profile and lets the user set a remark, open the card-number screen, start a
 * chat or delete the friend. Setup reads the "id" extra and fills the views from the current
 * user's local record for that friend. When no record exists, it asks FriendPresenter for the user
 * and fills the views later in onUserInfoLoaded. Edits come back through onActivityResult: request
 * 1001 applies only with result 2001, and request 1002 only with result 2002. Deletion runs from a
 * confirm dialog to the presenter, and onDeleteFriendSuccess then removes the local record and
 * closes the screen.
 */
package com.ixtabex.roadtrip.activty.view.impl.center;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.module.tools.util.StatusBarUtil;
import com.module.tools.util.ToastUtil;
import app.roadtrip.main.ui.presenter.FriendPresenter;
import app.roadtrip.main.ui.view.ActivityNavigator;
import app.roadtrip.main.ui.view.FriendView;
import com.ixtabex.roadtrip.dialog.ConfirmDialog;
import com.ixtabex.roadtrip.glide.ImageLoad;
import com.ixtabex.roadtrip.tool.config.AppConfig;
import com.ixtabex.roadtrip.tool.im.Contact;
import com.ixtabex.roadtrip.tool.im.FriendRepository;

import com.module.mvpframe.view.IViewBase;
import com.ixtabex.roadtrip.MainApplication;
import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.activty.view.impl.im.IMP2PChatActivity;
import com.ixtabex.roadtrip.base.BaseComActivity;
import com.ixtabex.roadtrip.customviews.BackButton;
import com.ixtabex.roadtrip.model.bean.im.UserInfoResponse;
import com.ixtabex.roadtrip.model.bean.user.UserCache;

public class FriendInfoActivity extends BaseComActivity<FriendPresenter> implements FriendView,
        ConfirmDialog.CommDialogCallback {

    @BindView(R.id.back)
    public BackButton back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.tv_right)
    public TextView tvRight;
    @BindView(R.id.iv_right_img)
    public ImageView ivRightImg;
    @BindView(R.id.titleBar)
    public LinearLayout titleBar;
    @BindView(R.id.iv_avatar)
    public ImageView ivAvatar;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_id)
    public TextView tvId;
    @BindView(R.id.tv_remark_name)
    public TextView tvRemarkName;
    @BindView(R.id.tv_card_number)
    public TextView tvCardNumber;
    @BindView(R.id.btn_unfriend)
    public Button btnUnfriend;

    /**
     * Set only by onUserInfoLoaded, so it stays null whenever a local record was found.
     */
    public UserInfoResponse.DataBean friendInfo = null;
    /**
     * Built on first use by showDeleteDialog and reused for later taps.
     */
    public ConfirmDialog deleteDialog;
    public Contact friendRecord; //好友关系记录
    public String friendId = ""; //好友用户ID
    @Override
    public void initListener() {
        registerSubView((IViewBase) find_view(R.id.back));
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_friend_info);
        ButterKnife.bind(this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initPresenter() {
        // The presenter is set before any getPresenter() call below. The view fields must already
        // be bound, as initContentView does, because the record branch writes to them at once.
        setPresenter(new FriendPresenter(this, this));
        if (getIntent() != null) {
            if (getIntent().hasExtra("id")) {
                friendId = getIntent().getStringExtra("id");
                if (!TextUtils.isEmpty(friendId)) {
                    friendRecord = FriendRepository.getContact(UserCache.id, friendId); //尝试获取好友记录
                    if (friendRecord != null) { //使用已有的好友记录
                        ImageLoad.loadImage(this, friendRecord.friendIcon, ivAvatar, R.drawable.ic_default_header);
                        tvName.setText(friendRecord.friendNickname);
                        tvId.setText("行者ID：" + friendRecord.friendId);
                        tvRemarkName.setText(friendRecord.remarkName);
                        // A selectNo of 2 shows localNo; any other value, such as 0 or 1, shows
                        // cardNo. onActivityResult applies the same rule after the card screen
                        // returns.
                        if(friendRecord.selectNo == 2) {
                            tvCardNumber.setText(friendRecord.localNo);
                        }else{
                            tvCardNumber.setText(friendRecord.cardNo);
                        }
                    } else {
                        getPresenter().loadUserInfo(friendId); //没有记录，请求用户信息
                    }
                }
            }
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void initStatusBar() {
        StatusBarUtil.fitTitleBar(this, find_view(R.id.titleBar));
        StatusBarUtil.makeStatusBarTransparent(this);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true);
    }

    /**
     * The remark screen gets the remark now on display so it can prefill its editor. The request
     * codes 1001 and 1002 are the ones onActivityResult checks.
     */
    @OnClick({R.id.btn_unfriend, R.id.ll_remark_name, R.id.ll_card_number, R.id.cl_send_message})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_unfriend:
                showDeleteDialog("是否删除好友？");
                break;
            case R.id.ll_remark_name:
                Intent setRemark = new Intent(this, SetRemarkActivity.class);
                setRemark.putExtra("id", friendId);
                setRemark.putExtra("remark", tvRemarkName.getText().toString());
                startActivityForResult(setRemark, 1001);
                break;
            case R.id.ll_card_number:
                Intent cardNumber = new Intent(this, CardNumberActivity.class);
                cardNumber.putExtra("id", friendId);
                startActivityForResult(cardNumber, 1002);
                break;
            case R.id.cl_send_message:
                // Chat opens only when a local record exists, titled with the remark if it is
                // non-empty, else with the nickname. Any open IMP2PChatActivity is asked to finish
                // through MainApplication first. This screen closes in both cases.
                if (friendRecord != null) {
                    MainApplication.getInstance().finishActivity(IMP2PChatActivity.class);
                    String name = TextUtils.isEmpty(friendRecord.remarkName)?friendRecord.friendNickname:friendRecord.remarkName;
                    IMP2PChatActivity.start(getActivity_(), friendId, name, friendRecord.friendIcon,
                            AppConfig.sessionType, true);
                }
                finish();
                break;
        }
    }

    public void showDeleteDialog(String msg) {
        if (deleteDialog == null) {
            deleteDialog = new ConfirmDialog(this);
            deleteDialog.setCallback(this);
        }
        // Passes the unfriend button id as navId along with the prompt text.
        deleteDialog.show(R.id.btn_unfriend, msg, null);
    }

    @Override
    public void ok(int navId, Object object) {
        getPresenter().deleteFriend(friendId);
    }

    @Override
    public void cancel(int navId, Object object) {

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onUserInfoLoaded(UserInfoResponse.DataBean Friend) {
        friendInfo = Friend;
        ImageLoad.loadImage(this, friendInfo.getIcon(), ivAvatar, R.drawable.ic_default_header);
        tvName.setText(friendInfo.getNickName());
        tvId.setText("行者ID：" + friendInfo.getId());
    }

    @Override
    public void onUpdateRemarkSuccess() {
        ActivityNavigator.onUpdateRemarkSuccess(this);

    }

    @Override
    public void onDeleteFriendSuccess() {
        ToastUtil.show("删除成功");
        // friendId must parse as a decimal integer here, e.g. "1024" gives 1024. The local record
        // is removed only after the presenter reports success.
        FriendRepository.deleteFriend(Integer.parseInt(friendId));
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SetRemarkActivity sets 2001 with the edited "remark" extra. Cancelling there sets no
        // result, so the code does not match and nothing changes.
        if (requestCode == 1001 && resultCode == 2001) {
            String remark = data.getStringExtra("remark");
            //更新原记录的备注字段，并更新显示的备注
            tvRemarkName.setText(remark);
            // Writes the remark into the local record keyed by friend id and the current user id.
            FriendRepository.updateRemark(remark, Integer.parseInt(friendId), UserCache.id);
        }
        if (requestCode == 1002 && resultCode == 2002) {
            // Re-reads the record and reapplies the selectNo rule. If there is no record, the view
            // keeps its old text.
            Contact temp = FriendRepository.getContact(UserCache.id, friendId); //更新好友卡号
            if (temp != null) {
                if(temp.selectNo == 2) {
                    tvCardNumber.setText(temp.localNo);
                }else{
                    tvCardNumber.setText(temp.cardNo);
                }
            }
        }
    }


}
