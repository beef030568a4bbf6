/*
 * Shows a list of car brands on a screen that a caller opens for a result. A tapped brand's
 * paramName goes to CarBrandPresenter.selectChildBrand, and the presenter supplies the rows
 * through refreshList.
 */
package com.ixtabex.roadtrip.activty.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.module.mvpframe.view.IViewBase;
import com.module.tools.util.StatusBarUtil;
import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.activty.adapter.CarBrandAdapter;
import com.ixtabex.roadtrip.activty.presenter.CarBrandPresenter;
import com.ixtabex.roadtrip.activty.view.IViewCarBrand;
import com.ixtabex.roadtrip.base.BaseComActivity;
import com.ixtabex.roadtrip.model.bean.carmanage.CarBrand;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆品牌：选中品牌后进入型号，型号选好后把品牌和型号一起返回
 */
public class CarBrandActivity extends BaseComActivity<CarBrandPresenter> implements IViewCarBrand {

    /**
     * Request code that startForResult passes, so the caller's onActivityResult can tell this
     * screen's answer apart.
     */
    public static final int CARBRANDREQUEST = 1;
    private CarBrandAdapter adapter;

    /**
     * Opens this screen for a result on the given activity, using CARBRANDREQUEST as the request
     * code.
     */
    public static void startForResult(Activity activity) {
        activity.startActivityForResult(new Intent(activity, CarBrandActivity.class), CARBRANDREQUEST);
    }

    @Override
    public void doSetContentView() {
        setContentView(R.layout.activity_car_brand_child);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.fitTitleBar(this, find_view(R.id.titleBar));
        StatusBarUtil.makeStatusBarTransparent(this);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true);
    }

    @Override
    public void doInitViews() {
        ((TextView) find_view(R.id.title)).setText("车辆品牌");
        RecyclerView recyclerView = find_view(R.id.listView);
        // Begins with no rows, so the empty-data view shows until refreshList delivers brands.
        adapter = new CarBrandAdapter(R.layout.car_brand_child_item, new ArrayList<CarBrand>());
        adapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.view_empty_data, null));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The position indexes the adapter's current data, so the brand used is the one
                // from the list refreshList last set.
                getPresenter().selectChildBrand(adapter.getData().get(position).paramName);
            }
        });
    }

    @Override
    public void doRegisterSubViews() {
        registerSubView((IViewBase) find_view(R.id.back));
    }

    @Override
    public void doSetPresenter() {
        setPresenter(new CarBrandPresenter(this, this));
    }

    @Override
    public void refreshList(List<CarBrand> list) {
        // Replaces all rows with the given list.
        adapter.setNewData(list);
    }
}
