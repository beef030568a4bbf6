/*
 * Shows a titled menu of guide entries. Each row click passes guide type 2, 3, 4 or 5 to
 * PermissionChecker.startGuide with a false flag, and back finishes the screen. Views are bound in
 * initLayout, and results that come back from the opened screens are only logged in
 * onActivityResult.
 */
package com.ixtabex.roadtrip.activty.view.impl.guid;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.module.tools.util.Logger;
import com.module.tools.util.StatusBarUtil;
import com.trip.app.tool.guid.PermissionChecker;

import com.module.mvpframe.view.IViewBase;
import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.base.BaseComActivity;
import com.ixtabex.roadtrip.customviews.BackButton;

/**
 * 操作指南
 */
public class GuidManageActivity extends BaseComActivity {

    //inject view
    @BindView(R.id.back)
    public BackButton back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.tv_right)
    public TextView tvRight;
    @BindView(R.id.titleBar)
    public LinearLayout titleBar;

    @Override
    public void initView() {
        title.setText("操作指南");
    }

    @Override
    public void initListener() {
        // Registers the back button with the base class by casting the found view to IViewBase;
        // the cast throws if the view at R.id.back is not an IViewBase.
        registerSubView((IViewBase) find_view(R.id.back));
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_guid_manage);
        ButterKnife.bind(GuidManageActivity.this);
    }

    @Override
    public void initStatusBar() {
        // Fits the title bar to the status bar before switching the status bar style.
        StatusBarUtil.fitTitleBar(this,find_view(R.id.titleBar));
        StatusBarUtil.setAndroidNativeLightStatusBar(this,true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the result comes from a screen opened through GuidCourseActivity.start, requestCode
        // is the guide type plus 90, e.g. 95 for type 5.
        Logger.d("requestCode=" + requestCode + ",resultCode=" + resultCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.back, R.id.rl_way_make, R.id.rl_nav_guid, R.id.rl_map_down_guid, R.id.rl_route_manage})
    public void onViewClicked(View view) {
        // Rows map to fixed guide types: way make 2, nav 3, map download 4, route manage 5; no row
        // here passes type 1.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rl_way_make:
                PermissionChecker.startGuide(GuidManageActivity.this, 2, false);
                break;
            case R.id.rl_nav_guid:
                PermissionChecker.startGuide(GuidManageActivity.this, 3, false);
                break;
            case R.id.rl_map_down_guid:
                PermissionChecker.startGuide(GuidManageActivity.this, 4, false);
                break;
            case R.id.rl_route_manage:
                PermissionChecker.startGuide(GuidManageActivity.this, 5, false);
                break;
            default:
                break;
        }
    }
}
