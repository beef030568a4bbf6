/*
 * Map settings screen. The stored map_type decides which radio button starts checked, and tapping
 * either button writes map_type and posts a ChangeMapTypeEvent on the default EventBus. The
 * offline map entry opens GoggleOfflineMapActivity, and back finishes the screen.
 */
package com.ixtabex.roadtrip.activty.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.StatusBarUtil;
import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.model.bean.event.ChangeMapTypeEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 地图管理：切换标准/卫星地图，打开离线地图
 */
public class MapManageActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_manage);
        StatusBarUtil.fitTitleBar(this, findViewById(R.id.titleBar));
        StatusBarUtil.makeStatusBarTransparent(this);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true);
        ((TextView) findViewById(R.id.title)).setText("地图管理");
        // The activity is the one listener for back, both radio buttons and the offline entry.
        findViewById(R.id.back).setOnClickListener(this);
        RadioButton normal = findViewById(R.id.rb_map_normal);
        RadioButton satellite = findViewById(R.id.rb_map_satellite);
        // map_type 1 是标准地图，其余为卫星地图
        (SharedPreferenceUtil.getInt("map_type") == 1 ? normal : satellite).setChecked(true);
        normal.setOnClickListener(this);
        satellite.setOnClickListener(this);
        findViewById(R.id.tv_offline_map).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Routes each click by view id, since all four views share this listener.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_offline_map:
                startActivity(new Intent(this, GoggleOfflineMapActivity.class));
                break;
            case R.id.rb_map_normal:
            case R.id.rb_map_satellite:
                // Writes 1 for normal and 0 for satellite. The event is posted even when the
                // tapped button was already checked.
                SharedPreferenceUtil.saveInt("map_type", v.getId() == R.id.rb_map_normal ? 1 : 0);
                EventBus.getDefault().post(new ChangeMapTypeEvent());
                break;
        }
    }
}
