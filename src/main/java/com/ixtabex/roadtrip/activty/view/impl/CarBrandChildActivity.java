/*
 * Shows a list of car brand entries in a RecyclerView and passes the tapped entry's code and name
 * to CarBrandChildPresenter.backToBrand. A caller opens it with start, which puts the paramCode
 * extra and starts it for a result with request code 1. The presenter fills the list through
 * refreshList. Until then the adapter shows the inflated empty-data view, because the backing list
 * starts empty. Base-class hooks set the layout, status bar, views, back button and presenter in
 * turn.
 */
package com.ixtabex.roadtrip.activty.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.module.mvpframe.view.IViewBase;
import com.module.tools.util.StatusBarUtil;
import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.activty.adapter.CarBrandAdapter;
import com.ixtabex.roadtrip.activty.presenter.CarBrandChildPresenter;
import com.ixtabex.roadtrip.activty.view.IViewCarChildBrand;
import com.ixtabex.roadtrip.base.BaseComActivity;
import com.ixtabex.roadtrip.model.bean.carmanage.CarBrand;

import java.util.ArrayList;
import java.util.List;

public class CarBrandChildActivity extends BaseComActivity<CarBrandChildPresenter> implements IViewCarChildBrand {


    /**
     * Request code 1, passed to startActivityForResult by start so the calling activity can
     * recognise the reply in onActivityResult.
     */
    public static final int CARBRANDCHILDREQUEST = 1;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.listView)
    RecyclerView recyclerView;
    private CarBrandAdapter adapter;
    /**
     * Handed to the adapter at construction and empty at that point, so the empty view is what
     * appears first.
     */
    List<CarBrand> list = new ArrayList<>();
    private View empty;

    public CarBrandChildActivity() {
    }

    public static void start(Activity activity, String paramCode) {
        Intent intent = new Intent(activity, CarBrandChildActivity.class);
        intent.putExtra("paramCode", paramCode);
        activity.startActivityForResult(intent, CARBRANDCHILDREQUEST);
    }

    @Override
    public void doSetContentView() {
        setContentView(R.layout.activity_car_brand_child);
        ButterKnife.bind(this);

    }

    @Override
    protected void setStatusBar() {
        // Pads the title bar to sit under a transparent status bar, then sets a white status bar
        // colour with light status bar mode turned on.
        StatusBarUtil.fitTitleBar(this, find_view(R.id.titleBar));
        StatusBarUtil.makeStatusBarTransparent(this);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true);
    }

    @Override
    public void doInitViews() {
        title.setText("车辆型号");
        // Inflated without a parent because the adapter attaches it itself and shows it whenever
        // its data is empty.
        empty = LayoutInflater.from(this).inflate(R.layout.view_empty_data, null);
        adapter = new CarBrandAdapter(R.layout.car_brand_child_item, list);
        adapter.setEmptyView(empty);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the item from the adapter passed to the callback rather than the list
                // field, so it sees data installed by refreshList; position indexes that current
                // data.
                getPresenter().backToBrand(((CarBrandAdapter) adapter).getData().get(position).paramCode, ((CarBrandAdapter) adapter).getData().get(position).paramName);
            }
        });



    }

    @Override
    public void doRegisterSubViews() {
        registerSubView((IViewBase) find_view(R.id.back));
    }

    @Override
    public void doSetPresenter() {
        setPresenter(new CarBrandChildPresenter(this, this));
    }

    @Override
    public void refreshList(List<CarBrand> list) {
        // Replaces the adapter's data with the presenter's list and redraws; an empty list brings
        // the empty view back.
        adapter.setNewData(list);
    }


}
