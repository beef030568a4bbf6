/*
 * Lists the stored plot points with a checkbox per row and deletes the checked ones through
 * BuildPointPresenter. The presenter fills the list through refreshList and reports success
 * through delSuccess. Which points are checked lives only in each TB_point's select flag. The row
 * checkbox writes that flag and the delete button reads it back from the adapter's data.
 */
package com.ixtabex.roadtrip.activty.view.impl;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.module.mvpframe.view.IViewBase;
import com.module.tools.util.StatusBarUtil;
import com.module.tools.util.ToastUtil;
import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.activty.presenter.BuildPointPresenter;
import com.ixtabex.roadtrip.activty.view.IViewBuildPoint;
import com.ixtabex.roadtrip.base.BaseComActivity;
import com.ixtabex.roadtrip.tool.DbBean.TB_point;

import java.util.ArrayList;
import java.util.List;

/**
 * 标绘点管理：勾选后删除，地图上的标记随之移除
 */
public class BuildPointActivity extends BaseComActivity<BuildPointPresenter> implements IViewBuildPoint {

    /**
     * Created in doInitViews with an empty list, so refreshList and the delete button depend on
     * doInitViews having run first.
     */
    private BaseQuickAdapter<TB_point, BaseViewHolder> adapter;

    @Override
    public void doSetContentView() {
        setContentView(R.layout.activity_del_point);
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
        ((TextView) find_view(R.id.title)).setText("标绘点管理");
        RecyclerView recyclerView = find_view(R.id.list);
        // Starts with an empty list, so the empty-data view shows until refreshList supplies
        // points.
        adapter = new BaseQuickAdapter<TB_point, BaseViewHolder>(R.layout.del_point_item, new ArrayList<TB_point>()) {
            @Override
            public void convert(BaseViewHolder helper, final TB_point item) {
                helper.setText(R.id.tv_name, item.name);
                helper.setText(R.id.tv_time, item.createTime);
                final CheckBox checkBox = helper.getView(R.id.check);
                // Set from the item on every bind, because a recycled row would otherwise keep the
                // check state of the point it showed before.
                checkBox.setChecked(item.select);
                // Replaced on every bind so that a reused checkbox writes to the point now shown,
                // not to the one it was first bound to.
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        item.select = checkBox.isChecked();
                    }
                });
            }
        };
        adapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.view_empty_data, null));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        find_view(R.id.btn_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects the checked points in list order. For example, with 5 rows of which 2
                // are checked, removeList holds those 2.
                List<TB_point> removeList = new ArrayList<>();
                for (TB_point point : adapter.getData()) {
                    if (point.select) {
                        removeList.add(point);
                    }
                }
                // With nothing checked the presenter is never called, and only the prompt is
                // shown.
                if (removeList.isEmpty()) {
                    toast("请选择要删除的标绘点");
                    return;
                }
                // The second argument is a copy of the whole list, so whatever the presenter does
                // to it leaves the adapter's own list untouched until refreshList replaces it.
                getPresenter().delPoint(removeList, new ArrayList<>(adapter.getData()));
            }
        });
    }

    @Override
    public void doRegisterSubViews() {
        registerSubView((IViewBase) find_view(R.id.back));
    }

    @Override
    public void doSetPresenter() {
        setPresenter(new BuildPointPresenter(this, this));
    }

    @Override
    public void refreshList(List<TB_point> lists) {
        // Replaces all rows. The checkboxes then follow the select flags of the new TB_point
        // objects.
        adapter.setNewData(lists);
    }

    @Override
    public void delSuccess() {
        ToastUtil.show("删除成功");
    }
}
