/*
 * Binds ChooseTeammates entries to rows with a display name, a phone or ID line, a check state
 * taken from isSelected, and an avatar.
 */
package com.ixtabex.roadtrip.activty.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixtabex.roadtrip.MainApplication;
import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.glide.ImageLoad;
import com.ixtabex.roadtrip.model.bean.im.ChooseTeammates;

import java.util.List;

/**
 * Friends (or team members, to remove) to pick; a click on the check box is an item-child click.
 */
public class ChooseTeammatesAdapter extends BaseQuickAdapter<ChooseTeammates, BaseViewHolder> {

    /**
     * Stored as passed in; nothing in this class reads it.
     */
    public final String action;

    public ChooseTeammatesAdapter(int layoutResId, List<ChooseTeammates> data, String action) {
        super(layoutResId, data);
        this.action = action;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChooseTeammates item) {
        // Display name falls back from remark name to nickname to account name; with an empty
        // remark and a set nickname, the nickname is shown.
        String name = !TextUtils.isEmpty(item.remarkName) ? item.remarkName
                : !TextUtils.isEmpty(item.friendNickname) ? item.friendNickname : item.friendName;
        helper.setText(R.id.tv_name, name);
        // Phone number when present, otherwise "ID:" plus friendId, e.g. friendId 42 gives ID:42.
        helper.setText(R.id.tv_info, item.friendPhone == null ? "ID:" + item.friendId : item.friendPhone);
        helper.setChecked(R.id.cb_teammate, item.isSelected());
        helper.addOnClickListener(R.id.cb_teammate);
        // Loads with the application context, not the row's; ic_head_default is the placeholder
        // image.
        ImageLoad.loadImage(MainApplication.getInstance(), item.friendIcon, helper.getView(R.id.civ_avatar), R.drawable.ic_head_default);
    }
}
