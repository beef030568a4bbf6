/*
 * Shows the user's cars in a pull-to-refresh list with an empty view, and passes taps to
 * MyCarsPresenter. The right title button opens AddCarActivity, a row opens editing for that car's
 * id, and the row's sv child asks for a status change. The presenter answers through refreshView,
 * which replaces the adapter data and stops the spinner. It also answers through defaultFail,
 * which puts one row's status back to "0".
 */
package com.ixtabex.roadtrip.activty.view.impl;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.module.mvpframe.view.IViewBase;
import com.module.tools.util.StatusBarUtil;
import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.RecyleViewItemDivider.TLeaveItemDivider;
import com.ixtabex.roadtrip.activty.adapter.MyCarsAdapter;
import com.ixtabex.roadtrip.activty.presenter.MyCarsPresenter;
import com.ixtabex.roadtrip.activty.view.IViewCars;
import com.ixtabex.roadtrip.base.BaseComActivity;
import com.ixtabex.roadtrip.model.bean.carmanage.CarInfo;

import java.util.ArrayList;
import java.util.List;

public class MyCarsActivity extends BaseComActivity<MyCarsPresenter> implements IViewCars, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_right)
    TextView tvRight;

    @BindView(R.id.list)
    RecyclerView recyclerView;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;

    MyCarsAdapter adapter;
    private View empty;
    /**
     * Starts empty and is handed to the adapter. setNewData later replaces the adapter's data, so
     * the handlers read rows through adapter.getData() rather than this field.
     */
    private List<CarInfo> list = new ArrayList<>();

    @Override
    public void doSetContentView() {
        setContentView(R.layout.activity_my_cars);
        ButterKnife.bind(this);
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
        title.setText("车辆管理");
        tvRight.setText("添加");
        tvRight.setVisibility(View.VISIBLE);

        // Inflated with no parent; the adapter shows it while its data is empty.
        empty = LayoutInflater.from(this).inflate(R.layout.view_empty_data, null);

        adapter = new MyCarsAdapter(R.layout.car_item, list);
        adapter.setEmptyView(empty);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new TLeaveItemDivider(10));
        // This only shows the spinner, because setRefreshing does not call onRefresh. The spinner
        // stays until refreshView turns it off.
        swipe.setRefreshing(true);
        swipe.setOnRefreshListener(this);
    }

    @Override
    public void doRegisterSubViews() {
        // The back view must implement IViewBase, or this cast throws ClassCastException.
        registerSubView((IViewBase) find_view(R.id.back));
    }

    @Override
    public void doSetPresenter() {
        setPresenter(new MyCarsPresenter(this, this));
    }


    @OnClick(R.id.tv_right)
    public void onViewClicked() {
        getPresenter().jump_to(AddCarActivity.class);
    }

    @Override
    public void onRefresh() {
        // A pull asks the presenter for the car list again, and the result arrives in refreshView.
        getPresenter().getCARS();
    }

    @Override
    public void refreshView(List<CarInfo> list) {
        swipe.setRefreshing(false);
        adapter.setNewData(list);
    }

    @Override
    public void defaultFail(int index) {
        // Puts the row's status back to "0", a value onItemChildClick accepts for another
        // setStatus call, and redraws only that row. index must be a valid adapter position.
        adapter.getData().get(index).status = "0";
        adapter.notifyItemChanged(index);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the row through the activity's adapter field and passes that car's id to the
        // presenter.
        getPresenter().jumpToEditCar(this.adapter.getData().get(position).id);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.sv) {
            MyCarsAdapter myCarsAdapter = (MyCarsAdapter) adapter;
            // A request is sent only when status is null or "0". Any other value, such as "1",
            // makes the tap do nothing.
            if (myCarsAdapter.getData().get(position).status == null || myCarsAdapter.getData().get(position).status.equals("0")) {
                getPresenter().setStatus(position, String.valueOf(myCarsAdapter.getData().get(position).id));
            }
        }
    }
}
