package com.ixtabex.roadtrip;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.ixtabex.roadtrip.activty.view.impl.AddDevicesActivity;
import com.ixtabex.roadtrip.activty.view.impl.MainActivity;
import com.ixtabex.roadtrip.activty.view.impl.MyDevicesActivity;
import com.ixtabex.roadtrip.activty.view.impl.SettingActivity;
import com.ixtabex.roadtrip.model.bean.devices.BlueDevice;
import com.ixtabex.roadtrip.tool.DBTools;
import com.ixtabex.roadtrip.tool.DeviceManage;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import io.javac.ManyBlue.HsBox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The BeiDou box over Bluetooth: pairing, the device list, its data on the map, short messages, SOS, link warnings. */
public class BoxTest extends AppTest {

    @Before
    public void resetBox() {
        HsBox.reset();
        DeviceManage.conAddress = DeviceManage.tempAddress = null;
        DeviceManage.cardNum = 0;
        DeviceManage.sos = DeviceManage.share = DeviceManage.reporting = false;
        shadowOf(MainApplication.getInstance().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
    }

    /** From the map through the settings to the device list. */
    private ActivityController<MyDevicesActivity> devices(MainActivity main) throws Exception {
        main.findViewById(R.id.iv_set).performClick();
        SettingActivity setting = next(main, SettingActivity.class);
        setting.findViewById(R.id.rl_devices).performClick();
        Intent intent = shadowOf(setting).getNextStartedActivity();
        assertEquals(MyDevicesActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MyDevicesActivity.class, intent).setup();
    }

    private static View row(RecyclerView list, int position, int id) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View row = list.getChildAt(position);
        return id == 0 ? row : row.findViewById(id);
    }

    @Test
    public void pairsTheBoxAndListsItConnected() throws Exception {
        HsBox.card = 412345;
        HsBox.reporting = true;
        ActivityController<MyDevicesActivity> list = devices(login("13900000701"));
        MyDevicesActivity devices = list.get();
        devices.findViewById(R.id.tv_right).performClick();
        AddDevicesActivity add = next(devices, AddDevicesActivity.class);
        list.pause().stop();
        idle(4000);
        RecyclerView found = add.findViewById(R.id.list);
        assertEquals(1, found.getAdapter().getItemCount());
        row(found, 0, 0).performClick();
        idle(7000);
        assertEquals("连接成功", toast());
        assertTrue(add.isFinishing());
        idle(1000);
        assertEquals(412345, DeviceManage.cardNum);
        assertTrue(DeviceManage.reporting);
        assertEquals(HsBox.ADDRESS, DeviceManage.conAddress);
        assertEquals(HsBox.ADDRESS, DBTools.getDeviceList().get(0).address);

        list.restart();
        shadowOf(devices).receiveResult(shadowOf(devices).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        list.resume();
        idle(3000);
        RecyclerView rows = devices.findViewById(R.id.list);
        assertEquals(HsBox.NAME, ((TextView) row(rows, 0, R.id.tv_name)).getText().toString());
        assertTrue(((Switch) row(rows, 0, R.id.sv)).isChecked());
        assertEquals(HsBox.ADDRESS, DeviceManage.conAddress);
    }
}
