/*
 * Screen that lists saved routes. Checking the local or server tab asks the presenter for routes
 * of type 1 or 2, and the presenter hands the result back through refreshRoute, which replaces the
 * adapter's data. Tapping a row opens the shared FileMoreDialog for that route. The dialog's
 * callbacks start navigation, post a redraw event and close the screen, delete the route, or
 * upload it. An upload shows a loading dialog, which saveRouteSuccess or saveRouteFail dismisses.
 */
package com.ixtabex.roadtrip.activty.view.impl;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.module.mvpframe.view.IViewBase;
import com.module.tools.util.StatusBarUtil;
import com.module.tools.util.ToastUtil;
import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.activty.adapter.FileManageAdapter;
import com.ixtabex.roadtrip.activty.presenter.FileManagePresenter;
import com.ixtabex.roadtrip.activty.view.IViewFileManage;
import com.ixtabex.roadtrip.base.BaseComActivity;
import com.ixtabex.roadtrip.dialog.FileMoreDialog;
import com.ixtabex.roadtrip.dialog.LoadingDialog;
import com.ixtabex.roadtrip.model.bean.event.ReLoadLineEvent;
import com.ixtabex.roadtrip.tool.DbBean.TB_route;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FileManageActivity extends BaseComActivity<FileManagePresenter> implements IViewFileManage, RadioGroup.OnCheckedChangeListener, FileMoreDialog.FileMoreDialogCallback {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.list)
    RecyclerView recyclerView;
    /**
     * Inflated in doInitViews and shown by the adapter whenever its data is empty.
     */
    private View empty;
    @BindView(R.id.tab)
    RadioGroup tab;

    FileManageAdapter adapter;
    private FileMoreDialog fileMoreDialog;
    private LoadingDialog loadingDialog;
    /**
     * Starts as the adapter's empty backing list; refreshRoute swaps in the presenter's list
     * through setNewData.
     */
    List<TB_route> list = new ArrayList<>();
    public static final int FROM_FILEMANAGE = 999;

    @Override
    public void doSetContentView() {
        setContentView(R.layout.activity_file_manage);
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
        title.setText("文件管理");
        // Inflated with no parent, because the adapter places it itself as its empty view.
        empty = LayoutInflater.from(this).inflate(R.layout.view_empty_data, null);
        adapter = new FileManageAdapter(R.layout.file_manage_item, list);
        adapter.setEmptyView(empty);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FileManageAdapter fileManageAdapter = (FileManageAdapter) adapter;
                List<TB_route> data = fileManageAdapter.getData();
                // The route is taken from the adapter's current data, so the row matches whatever
                // refreshRoute set last.
                TB_route tb_route = data.get(position);
                showFileMoreDialog(tb_route);
            }
        });
        tab.setOnCheckedChangeListener(this);

    }

    private void showFileMoreDialog(TB_route tb_route) {
        // Created once with this activity as its callback target; later taps reuse it for the new
        // route.
        if (fileMoreDialog == null) {
            fileMoreDialog = new FileMoreDialog(this);
            fileMoreDialog.setCallback(this);
        }

        fileMoreDialog.show(tb_route);
    }

    @Override
    public void doRegisterSubViews() {
        registerSubView((IViewBase) find_view(R.id.back));
    }

    @Override
    public void doSetPresenter() {
        setPresenter(new FileManagePresenter(this, this));
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Nothing is loaded until a tab becomes checked. Local asks for type 1 and server for type
        // 2; other ids are ignored.
        switch (checkedId) {
            case R.id.local:
                getPresenter().getRoute(1);
                break;
            case R.id.server:
                getPresenter().getRoute(2);
                break;
        }
    }

    @Override
    public void refreshRoute(List<TB_route> list) {
        adapter.setNewData(list);
    }

    @Override
    public void saveRouteSuccess() {
        ToastUtil.show("上传成功");
        // This runs only after uploadCenter has created the dialog, so the dialog is non-null
        // here.
        loadingDialog.dismiss();
    }

    @Override
    public void saveRouteFail(String msg) {
        ToastUtil.show(msg);
        loadingDialog.dismiss();
    }

    @Override
    public void guide(TB_route tb_route) {
        // Starts MainActivity with the chosen route and the value 1.
        MainActivity.start(this, tb_route, 1);
    }

    @Override
    public void drawLine(TB_route tb_route) {
        // Posts the route on the default EventBus for whoever redraws lines, then closes this
        // screen.
        ReLoadLineEvent event = new ReLoadLineEvent();
        event.route = tb_route;
        EventBus.getDefault().post(event);
        finish();
    }

    @Override
    public void tv_delLine(TB_route tb_route) {
        // Deletion goes through the presenter; the list changes only if the presenter calls
        // refreshRoute again.
        getPresenter().delLine(tb_route);
    }

    @Override
    public void tv_share_friend(TB_route tb_route) {

    }

    @Override
    public void tv_share_team(TB_route tb_route) {

    }

    @Override
    public void uploadCenter(TB_route tb_route) {
        // The dialog is shown before the request starts, so either presenter result has a dialog
        // to dismiss.
        showloadingDialog(this);
        getPresenter().uploadToCenter(tb_route);
    }

    private void showloadingDialog(Context context) {
        // A new dialog is made for each upload and replaces the previous reference.
        loadingDialog = new LoadingDialog(context);
        loadingDialog.show(context);
    }


}
