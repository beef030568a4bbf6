/*
 * Shows the device list stored locally through DBTools and reloads it whenever a
 * ReLoadDevicesEvent is posted on the default EventBus. The presenter registers with the bus in
 * onCreate and unregisters in onDestroy, so events reach it only between those calls. onStart also
 * reloads, so the list is fresh each time the screen becomes visible.
 */
package com.ixtabex.roadtrip.activty.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.module.uiframe.presenter.impl.ProgressPresenter;
import com.ixtabex.roadtrip.activty.view.IViewDevices;
import com.ixtabex.roadtrip.model.bean.devices.BlueDevice;
import com.ixtabex.roadtrip.model.bean.event.ReLoadDevicesEvent;
import com.ixtabex.roadtrip.tool.DBTools;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyDevicesPresenter extends ProgressPresenter<IViewDevices> {

    public MyDevicesPresenter(AppCompatActivity context, IViewDevices view) {
        super(context, view);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        super.onCreate(savedInstanceState, intent);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStart() {
        getDeviceData();
    }

    public void getDeviceData() {
        // Read from the local database on the calling thread with no network request, so no
        // UI-thread hop is needed.
        List<BlueDevice> blueDeviceList = DBTools.getDeviceList();
        getView().refreshView(blueDeviceList);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void reLoadDevices(ReLoadDevicesEvent event) {
        getDeviceData();
    }
}
