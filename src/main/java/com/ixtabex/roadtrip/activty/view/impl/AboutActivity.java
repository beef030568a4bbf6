/*
 * Shows an about screen with no presenter. onCreate inflates the layout, binds views through
 * ButterKnife, styles the status bar, sets the title and shows the app version name prefixed with
 * V, so a version name of 1.2 is shown as V1.2. The back view closes the screen. The version row
 * only shows a fixed toast and runs no update check.
 */
package com.ixtabex.roadtrip.activty.view.impl;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.module.tools.util.APKVersionCodeUtils;
import com.module.tools.util.StatusBarUtil;
import com.module.tools.util.ToastUtil;
import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.customviews.BackButton;

/**
 * 关于界面
 */
public class AboutActivity extends AppCompatActivity {
    @BindView(R.id.back)
    BackButton back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.rl_version)
    RelativeLayout rlVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Binding has to follow setContentView so the views exist; the annotated fields stay null
        // until this call.
        ButterKnife.bind(this);
        setStatusBar();
        title.setText("关于");
        tvVersion.setText("V" + APKVersionCodeUtils.getVersionName(this));
    }

    protected void setStatusBar() {
        // The title bar is fitted to the status bar height before the bar is made transparent, so
        // the content does not slide under it.
        StatusBarUtil.fitTitleBar(this, findViewById(R.id.titleBar));
        StatusBarUtil.makeStatusBarTransparent(this);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true);
    }

    @OnClick({R.id.back, R.id.rl_version})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Calls the superclass back handling directly, which closes this activity.
                super.onBackPressed();
                break;
            case R.id.rl_version:
                ToastUtil.show("当前已是最新版本");
                break;
        }
    }
}
