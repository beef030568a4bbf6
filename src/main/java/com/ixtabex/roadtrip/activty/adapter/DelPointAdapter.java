/*
 * Binds stored points to rows with name, creation time and a check box; each check box click goes
 * to DeletePointActivity.onItemCheckBox with the box and the row's current position.
 */
package com.ixtabex.roadtrip.activty.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.activty.view.impl.DeletePointActivity;
import com.ixtabex.roadtrip.tool.DbBean.TB_point;

import java.util.List;

/**
 * 批量删除点列表适配器：勾选交给页面统计
 */
public class DelPointAdapter extends BaseQuickAdapter<TB_point, BaseViewHolder> {
    private final DeletePointActivity activity;

    public DelPointAdapter(Activity activity, int layoutResId, @Nullable List<TB_point> data) {
        super(layoutResId, data);
        // Any Activity is accepted but cast; anything other than DeletePointActivity throws
        // ClassCastException here.
        this.activity = (DeletePointActivity) activity;
    }

    @Override
    public void convert(final BaseViewHolder helper, TB_point item) {
        helper.setText(R.id.tv_name, item.name);
        helper.setText(R.id.tv_time, item.createTime);
        final CheckBox checkBox = helper.getView(R.id.check);
        // The box is reset from the item's select field on every bind, so a recycled row never
        // keeps an old row's state.
        checkBox.setChecked(item.select);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind, so it stays
                // right after items shift; during a pending layout change it can be NO_POSITION
                // (-1).
                activity.onItemCheckBox(checkBox, helper.getAdapterPosition());
            }
        });
    }
}
