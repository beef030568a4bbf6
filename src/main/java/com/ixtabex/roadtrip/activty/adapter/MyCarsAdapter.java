/*
 * Binds the user's cars to rows: licence plate, category and brand text, and a switch that is on
 * for the default car.
 */
package com.ixtabex.roadtrip.activty.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.model.bean.carmanage.CarInfo;

import java.util.List;

/**
 * 我的车辆列表适配器：开关为默认车辆(status "1")
 */
public class MyCarsAdapter extends BaseQuickAdapter<CarInfo, BaseViewHolder> {

    public MyCarsAdapter(int layoutResId, @Nullable List<CarInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, CarInfo item) {
        helper.setText(R.id.tv_name, item.carLicense);
        // category indexes CarInfo.CARCATEGORY, so it must lie within that array; brand and model
        // are added only when brandName is non-null, e.g. no brand gives the category name
        // followed by a space.
        helper.setText(R.id.tv_info, CarInfo.CARCATEGORY[item.category] + " " + (item.brandName == null ? "" : item.brandName + " " + item.modelName));
        helper.setChecked(R.id.sv, "1".equals(item.status));
        // Switch taps come out as item-child clicks for the screen to handle.
        helper.addOnClickListener(R.id.sv);
    }
}
