/*
 * Edits the remark for one friend. It prefills the editor from the "id" and "remark" extras and
 * sends a non-empty remark to FriendPresenter. On success it returns result 2001 with a "remark"
 * extra to its caller. Cancel closes without setting a result. The other FriendView callbacks are
 * passed on to ActivityNavigator.
 */
package com.ixtabex.roadtrip.activty.view.impl.center;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.module.tools.util.StatusBarUtil;
import app.roadtrip.main.ui.presenter.FriendPresenter;
import app.roadtrip.main.ui.view.ActivityNavigator;
import app.roadtrip.main.ui.view.FriendView;
import app.roadtrip.main.ui.view.impl.center.RemarkTextWatcher;

import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.base.BaseComActivity;
import com.ixtabex.roadtrip.model.bean.friend.UpdateRemark;
import com.ixtabex.roadtrip.model.bean.im.UserInfoResponse;

public class SetRemarkActivity extends BaseComActivity<FriendPresenter> implements FriendView {

    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.tv_cancel)
    public TextView tvCancel;
    @BindView(R.id.btn_complete)
    public TextView btnComplete;
    @BindView(R.id.et_remark)
    public EditText etRemark;
    @BindView(R.id.ibtn_clear)
    public ImageButton ibtnClear;

    public String friendId = "";
    /**
     * Used only to prefill the editor; the returned result always carries the editor's current
     * text.
     */
    public String originalRemark = "";
    @Override
    public void initListener() {

    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_set_remark);
        ButterKnife.bind(this);
    }

    @Override
    public void initPresenter() {
        setPresenter(new FriendPresenter(this, this));
    }

    @Override
    public void initView() {
        // etRemark must already be bound here, because it is filled from the extras.
        if (getIntent() != null) {
            if (getIntent().hasExtra("id")) {
                friendId = getIntent().getStringExtra("id");
            }
            if (getIntent().hasExtra("remark")) {
                originalRemark = getIntent().getStringExtra("remark");
                etRemark.setText(originalRemark);
            }
        }
        // Shows the clear button on any focus change while text exists. This listener never hides
        // it; onUpdateRemarkSuccess does.
        etRemark.setOnFocusChangeListener((v, hasFocus) -> {
            if (etRemark.getText().toString().length() > 0) {
                ibtnClear.setVisibility(View.VISIBLE);
            }
        });
        etRemark.addTextChangedListener(new RemarkTextWatcher(this));
    }

    @Override
    public void initStatusBar() {
        StatusBarUtil.fitTitleBar(this, find_view(R.id.ll_titlebar));
        StatusBarUtil.makeStatusBarTransparent(this);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true);
    }

    @OnClick({R.id.tv_cancel, R.id.btn_complete, R.id.ibtn_clear})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.btn_complete:
                // An empty remark or a missing friend id is ignored without feedback, so saving
                // empty text does nothing.
                if (TextUtils.isEmpty(etRemark.getText().toString())) {
                    return;
                }
                if (TextUtils.isEmpty(friendId)) {
                    return;
                }
                getPresenter().updateRemark(new UpdateRemark(
                                String.valueOf(friendId),
                                etRemark.getText().toString()
                        )
                );
                break;
            case R.id.ibtn_clear:
                // Only empties the editor; nothing is sent until Complete is tapped.
                etRemark.setText("");
                break;
        }
    }

    @Override
    public void onUpdateRemarkSuccess() {
        etRemark.clearFocus();
        ibtnClear.setVisibility(View.INVISIBLE);
        Intent data = new Intent();
        data.putExtra("remark", etRemark.getText().toString());
        setResult(2001, data);
        finish();
    }

    @Override
    public void onDeleteFriendSuccess() {
        ActivityNavigator.onDeleteFriendSuccess(this);
    }

    @Override
    public void onUserInfoLoaded(UserInfoResponse.DataBean Friend) {
        ActivityNavigator.onUserInfoLoaded(this, Friend);
    }

}
