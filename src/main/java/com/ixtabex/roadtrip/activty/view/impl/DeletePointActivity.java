/*
 * Lets the user tick points in a list and delete them, then returns the remaining points and
 * markers to the caller. Checkbox changes go through onItemCheckBox, which keeps selectedList,
 * each item's select flag and the tvNum count in step. Pressing delete hands the adapter data to
 * DelPointPresenter.attempDel, but only when something is ticked. showTipDialog and
 * showConformDilaog open the tip and confirm dialogs. Confirming shows loading and calls delPoint,
 * and delSuccess packs the presenter's tb_pointList and markerList into the result intent.
 */
package com.ixtabex.roadtrip.activty.view.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.module.mvpframe.view.IViewBase;
import com.module.tools.util.StatusBarUtil;
import com.module.tools.util.ToastUtil;
import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.activty.adapter.DelPointAdapter;
import com.ixtabex.roadtrip.activty.presenter.DelPointPresenter;
import com.ixtabex.roadtrip.activty.view.IViewDelPoint;
import com.ixtabex.roadtrip.base.BaseComActivity;
import com.ixtabex.roadtrip.dialog.ConfirmDialog;
import com.ixtabex.roadtrip.dialog.LoadingDialog;
import com.ixtabex.roadtrip.dialog.TipDialog;
import com.ixtabex.roadtrip.tool.DbBean.TB_point;

import java.util.ArrayList;
import java.util.List;

public class DeletePointActivity extends BaseComActivity<DelPointPresenter> implements IViewDelPoint,
        ConfirmDialog.CommDialogCallback {


    /**
     * Request code 1, used by both start overloads that expect a result.
     */
    public static final int REQUEST_DELPOINT = 1;


    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.list)
    RecyclerView recyclerView;
    @BindView(R.id.btn_del)
    Button btnDel;
    @BindView(R.id.tv_num)
    TextView tvNum;

    DelPointAdapter adapter;
    List<TB_point> list = new ArrayList<>();
    private View empty;
    /**
     * Points the user has ticked, in tick order; returned by getSelectedList and checked for
     * emptiness before any delete.
     */
    List<TB_point> selectedList = new ArrayList<>();
    private ConfirmDialog confirmDialog;
    LoadingDialog loadingDialog;
    /**
     * Number shown in tvNum; raised and lowered in onItemCheckBox alongside additions to and
     * removals from selectedList.
     */
    int selectCount;
    private TipDialog tipDialog;

    public DeletePointActivity() {

    }

    /**
     * Opens the screen with a routeId extra through startActivity, so no result reaches this
     * caller.
     */
    public static void start(Context context, int routeId) {
        Intent intent = new Intent(context, DeletePointActivity.class);
        intent.putExtra("routeId", routeId);
        context.startActivity(intent);
    }

    public static void start(Activity activity, String markers, String list) {
        Intent intent = new Intent(activity, DeletePointActivity.class);
        intent.putExtra("markers", markers);
        intent.putExtra("list", list);
        activity.startActivityForResult(intent, REQUEST_DELPOINT);
    }

    public static void start(Activity activity, List<TB_point> markerList, List<TB_point> pointList) {
        Intent intent = new Intent(activity, DeletePointActivity.class);
        // Copies into ArrayLists because putParcelableArrayListExtra accepts only ArrayList, which
        // lets callers pass any List; the "markers" and "list" keys match those delSuccess puts in
        // its result.
        ArrayList<TB_point> list = new ArrayList<>();
        list.addAll(pointList);

        ArrayList<TB_point> markers = new ArrayList<>();
        markers.addAll(markerList);
        intent.putParcelableArrayListExtra("markers", markers);
        intent.putParcelableArrayListExtra("list", list);

        activity.startActivityForResult(intent, REQUEST_DELPOINT);
    }

    @Override
    public void doSetContentView() {
        setContentView(R.layout.activity_del_point);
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
        title.setText("删除自定义点");
        empty = LayoutInflater.from(this).inflate(R.layout.view_empty_data, null);
        adapter = new DelPointAdapter(this, R.layout.del_point_item, list);
        adapter.setEmptyView(empty);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

    }

    @Override
    public void doRegisterSubViews() {
        registerSubView((IViewBase) find_view(R.id.back));
    }

    @Override
    public void doSetPresenter() {
        setPresenter(new DelPointPresenter(this, this));
    }

    @OnClick(R.id.btn_del)
    public void onViewClicked() {
        // With nothing ticked, shows a toast and stops, so the presenter is never asked to delete
        // an empty selection.
        if (selectedList.size() == 0) {
            ToastUtil.show("请选择删除点");
            return;
        }
        // attempDel receives the whole adapter data, not selectedList; the select flag set in
        // onItemCheckBox marks which items are chosen.
        getPresenter().attempDel(adapter.getData());

    }


    @Override
    public void refreshList(List<TB_point> list) {
        adapter.setNewData(list);
    }

    @Override
    public void delSuccess() {
        hideLoading();
        ToastUtil.show("删除成功");
        // Resets both the displayed count and selectCount to zero after a delete.
        tvNum.setText("0");
        selectCount = 0;
        Intent intent = new Intent();
        ArrayList<TB_point> list = new ArrayList<>();
        // Copies the presenter's current point and marker lists into ArrayLists for the parcelable
        // extras.
        list.addAll(getPresenter().tb_pointList);

        ArrayList<TB_point> markers = new ArrayList<>();
        markers.addAll(getPresenter().markerList);
        intent.putParcelableArrayListExtra("markers", markers);
        intent.putParcelableArrayListExtra("list", list);

        // Only stores the result; the caller receives it when the activity finishes, for example
        // through onBackPressed.
        setResult(RESULT_OK, intent);

    }

    @Override
    public List<TB_point> getSelectedList() {

        return selectedList;
    }

    @Override
    public void showTipDialog() {
        // Created on first use and reused afterwards.
        if (tipDialog == null) {
            tipDialog = new TipDialog(this);
        }
        tipDialog.show(R.id.btn_del, "暂不支持跳点删除", null);
    }

    @Override
    public void showConformDilaog(String s) {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(this);
            confirmDialog.setCallback(this);
        }
        // Shown with id btn_del, which ok() checks before starting the deletion.
        confirmDialog.show(R.id.btn_del, s, null);
    }

    private void updateCount() {
        tvNum.setText(String.valueOf(selectCount));
    }

    public void onItemCheckBox(CheckBox checkBox, int position) {
        // Mirrors the checkbox into the item's select flag, then adds or removes that same object.
        // For example, ticking position 2 adds its item and makes the count 1; unticking it
        // removes the item and brings the count back to 0.
        adapter.getData().get(position).select = checkBox.isChecked();
        if (checkBox.isChecked()) {
            selectedList.add(adapter.getData().get(position));
            selectCount++;
        } else {
            selectedList.remove(adapter.getData().get(position));
            selectCount--;
        }
        updateCount();

    }

    @Override
    public void ok(int which, Object obj) {
        if (which == R.id.btn_del) {
            showLoading();
            // Loading is shown before delPoint; delSuccess hides it.
            getPresenter().delPoint(adapter.getData());
        }
    }

    @Override
    public void cancel(int which, Object obj) {

    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show(this);
    }

    public void hideLoading() {
        // Dismisses only a dialog that exists and is showing, so calling this before any loading
        // does nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes directly, delivering any result that delSuccess stored; if none was set, the
        // caller gets RESULT_CANCELED.
        finish();
    }
}
