/*
 * Binds each CarBrand to a row by writing its paramName into tv_name; no click listeners are added
 * here, so row clicks come through the base adapter's item-click support.
 */
package com.ixtabex.roadtrip.activty.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.model.bean.carmanage.CarBrand;

import java.util.List;

/**
 * 品牌、型号列表适配器
 */
public class CarBrandAdapter extends BaseQuickAdapter<CarBrand, BaseViewHolder> {

    public CarBrandAdapter(int layoutResId, @Nullable List<CarBrand> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, CarBrand item) {
        helper.setText(R.id.tv_name, item.paramName);
    }
}
