/*
 * Shows incoming friend requests as req_friend_item rows with the applicant's name, message,
 * avatar and a status label. An agree button appears only for pending requests. Button clicks go
 * to an AgreeClickListener built from the holder. The callback a screen registers through
 * setOnMyClickListener is held in a static field and read back through getClickListener, so every
 * instance of this adapter shares it.
 */
package com.ixtabex.roadtrip.activty.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import lib.app.core.ui.adapter.AgreeClickListener;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.ixtabex.roadtrip.MainApplication;
import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.model.bean.im.ReqFriendsResponse;

import com.ixtabex.roadtrip.glide.ImageLoad;

/**
 * Module:   ReqFriendsAdapter
 * <p>
 * 申请添加好友列表适配器
 */
public class ReqFriendsAdapter extends RecyclerArrayAdapter<ReqFriendsResponse.ReqBean> {


    /**
     * Because the field is static, registering a listener on any ReqFriendsAdapter replaces the
     * one seen by all of them.
     */
    public static ReqFriendsClickListener clickListener;
    public Context context;

    /**
     * 申请状态 1申请中|2已通过|3已拒绝|4已过期
     */
    public final String getStatusText(int status_code) {
        // Codes outside 1 to 4 give an empty label, and each known label starts with a space.
        String status = "";
        switch (status_code) {
            case 1:
                status = " 申请中";
                break;
            case 2:
                status= " 已通过";
                break;
            case 3:
                status = " 已拒绝";
                break;
            case 4:
                status = " 已过期";
                break;
        }
        return status;
    }

    public ReqFriendsAdapter(Context context) {
        super(context);
        this.context = context;
        context.getResources();
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(parent);
    }

    public class MyViewHolder extends BaseViewHolder<ReqFriendsResponse.ReqBean> {

        public ImageView icon;   // 好友头像

        public TextView nameView; // 请求添加好友的人的名字
        public TextView contentView; // 申请内容
        public TextView resultView; // 操作结果
        public Button agreeButton;  // 同意按钮

        public MyViewHolder(ViewGroup parent) {
            super(parent, R.layout.req_friend_item);

            icon = $(R.id.iv_icon);
            nameView = $(R.id.tv_name);
            agreeButton = $(R.id.bt_agree);
            resultView = $(R.id.operator_result);
            contentView = $(R.id.tv_content);
        }


        @Override
        public void setData(final ReqFriendsResponse.ReqBean reqBean) {
            super.setData(reqBean);

            nameView.setText(reqBean.getApplicantNickname() == null ? "" : reqBean.getApplicantNickname());
            contentView.setText(reqBean.getApplicantMsg() == null ? "" : reqBean.getApplicantMsg());

            int status = reqBean.getStatus();
            // The button is hidden first and shown only for status 1 (pending). A recycled row
            // from an accepted or refused request therefore never keeps a visible button.
            agreeButton.setVisibility(View.GONE);
            if (status == 1) {
                agreeButton.setVisibility(View.VISIBLE);
            }
            resultView.setText(getStatusText(status));

            // 头像
            ImageLoad.loadImage(MainApplication.getInstance(), reqBean.getApplicantIcon(),
                    icon, R.drawable.ic_default_header);

            // A new listener that references this holder is attached on each bind.
            agreeButton.setOnClickListener(new AgreeClickListener(this));
        }
    }

    public void setOnMyClickListener(ReqFriendsClickListener listener) {
        clickListener = listener;
    }

    public static ReqFriendsClickListener getClickListener() {
        return clickListener;
    }

    /**
     * Implemented by the screen, and onAgreeClick receives a row position.
     */
    public interface ReqFriendsClickListener {
        void onAgreeClick(int position);
    }
}
