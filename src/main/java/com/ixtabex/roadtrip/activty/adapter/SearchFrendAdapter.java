/*
 * Binds search results (UserInfo) to rows showing the user's phone, the numeric id as text and an
 * avatar loaded by ImageLoad. The base adapter is given layout id 0 and no initial data.
 */
package com.ixtabex.roadtrip.activty.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixtabex.roadtrip.MainApplication;
import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.model.bean.user.UserInfo;

import com.ixtabex.roadtrip.glide.ImageLoad;

public class SearchFrendAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> {

    protected SearchFrendAdapter() {
        super(0, null);
    }

    @Override
    public void convert(BaseViewHolder holder, UserInfo item) {
        holder.setText(R.id.tv_name, item.phone == null ? "" : item.phone);
        holder.setText(R.id.tv_user_id, item.id + "");
        ImageLoad.loadImage(MainApplication.getInstance(), item.icon,
                (ImageView) holder.getView(R.id.iv_icon));
    }
}
