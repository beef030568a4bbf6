/*
 * Binds team members to rows with a fixed default avatar, the member's account as the name and the
 * id prefixed with ID:. The caller chooses the row layout and initial list through the
 * constructor.
 */
package com.ixtabex.roadtrip.activty.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.tool.im.TeamMember;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 组队信息成员列表适配器
 */
public class TeammatesAdapter extends BaseQuickAdapter<TeamMember, BaseViewHolder> {

    public TeammatesAdapter(int layoutResId, @Nullable List<TeamMember> data) {
        super(layoutResId, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(BaseViewHolder helper, TeamMember item) {

        CircleImageView avatar = helper.getView(R.id.civ_avatar);
        TextView name = helper.getView(R.id.tv_name);
        TextView info = helper.getView(R.id.tv_info);

        avatar.setImageResource(R.drawable.ic_head_default);
        name.setText(item.account);
        // String concatenation turns the id into text, so id 42 shows ID:42. The suppression
        // covers building displayed text in code.
        info.setText("ID:" + item.id);
    }
}
