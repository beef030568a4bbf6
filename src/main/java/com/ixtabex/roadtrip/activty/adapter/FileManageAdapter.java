/*
 * Binds stored routes to rows showing name, creation time and distance.
 */
package com.ixtabex.roadtrip.activty.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.tool.DbBean.TB_route;

import java.util.List;

/**
 * 路线列表适配器
 */
public class FileManageAdapter extends BaseQuickAdapter<TB_route, BaseViewHolder> {

    public FileManageAdapter(int layoutResId, @Nullable List<TB_route> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, TB_route item) {
        helper.setText(R.id.tv_name, item.name);
        helper.setText(R.id.tv_time, item.createTime);
        // Two decimals in the default locale, e.g. 3.5 shows as 3.50km; some locales print a comma
        // instead of a point.
        helper.setText(R.id.tv_info, String.format("%.2fkm", item.distance));
    }
}
