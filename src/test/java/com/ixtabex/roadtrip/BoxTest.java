/*
 * Tests the Bluetooth box flows against HsBox: pairing from the add screen, and connecting,
 * disconnecting and deleting in the device list. They also cover box positions on the map, the
 * queued short messages, SOS and its cancellation, Bluetooth and link-loss warnings, and the
 * checks on status frames, receipts and position sentences. resetBox clears the static state the
 * tests touch, and run advances the clock in steps while also draining the map's worker looper.
 * devices and connectedMap walk the screens as a user would, while shortMessages and tips read
 * back what the box received and what the map shows.
 */
package com.ixtabex.roadtrip;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixtabex.roadtrip.activty.presenter.MainPresenter;
import com.ixtabex.roadtrip.activty.view.impl.AddDevicesActivity;
import com.ixtabex.roadtrip.activty.view.impl.MainActivity;
import com.ixtabex.roadtrip.activty.view.impl.MyDevicesActivity;
import com.ixtabex.roadtrip.activty.view.impl.SettingActivity;
import com.ixtabex.roadtrip.broadcast.BluetoothMonitorReceiver;
import com.ixtabex.roadtrip.dialog.CancelSOSDialog;
import com.ixtabex.roadtrip.dialog.ConfirmDialog;
import com.ixtabex.roadtrip.dialog.SOSTopDialog;
import com.ixtabex.roadtrip.dialog.TipDialog;
import com.ixtabex.roadtrip.model.bean.devices.BlueDevice;
import com.ixtabex.roadtrip.tool.BDUtils;
import com.ixtabex.roadtrip.tool.DBTools;
import com.ixtabex.roadtrip.tool.DeviceManage;
import com.module.tools.util.GPS;
import com.module.tools.util.GPSConverterUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.javac.ManyBlue.HsBox;
import io.javac.ManyBlue.manager.EventManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The BeiDou box over Bluetooth: pairing, the device list, its data on the map, short messages, SOS, link warnings. */
public class BoxTest extends AppTest {

    @Before
    public void resetBox() throws Exception {
        // Each test starts from a fresh box and from cleared statics in DeviceManage, BDUtils and
        // MainPresenter, because these statics outlive the screens of earlier tests.
        HsBox.reset();
        // Screens of earlier tests are never destroyed: they would still take the library's events.
        Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
        subscribers.setAccessible(true);
        // The keys are copied before unregistering, since unregister removes entries from that
        // same map.
        for (Object screen : new ArrayList<>(((Map<?, ?>) subscribers.get(EventManager.getLibraryEvent())).keySet())) {
            EventManager.getLibraryEvent().unregister(screen);
        }
        DeviceManage.getInstance().close();
        DeviceManage.conAddress = DeviceManage.tempAddress = null;
        DeviceManage.cardNum = 0;
        DeviceManage.sos = DeviceManage.share = DeviceManage.reporting = false;
        BDUtils.preAngerLocation = null;
        BDUtils.validTime = 0;
        MainPresenter.noLocationshown = false;
        // Reports Bluetooth LE as present, so any check of this feature by the app passes.
        shadowOf(MainApplication.getInstance().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
    }

    /** Advances the clock in steps, letting the map's worker thread parse what arrived in each. */
    private static void run(long millis) {
        // Moves the clock in 500 ms steps, each time also idling the alive looper of the thread
        // named handlerThread. For example, run(3000) makes six steps, and run(300) still makes
        // one, so it advances 500 ms.
        for (long t = 0; t < millis; t += 500) {
            idle(500);
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                if (looper.getThread().getName().equals("handlerThread") && looper.getThread().isAlive()) {
                    shadowOf(looper).idle();
                }
            }
        }
        // Runs what the last step posted, without moving the clock further.
        idle(0);
    }

    /** From the map through the settings to the device list. */
    private static ActivityController<MyDevicesActivity> devices(MainActivity main) throws Exception {
        while (shadowOf(main).getNextStartedActivity() != null) {
            // a permission request left by an earlier screen
        }
        main.findViewById(R.id.iv_set).performClick();
        SettingActivity setting = next(main, SettingActivity.class);
        setting.findViewById(R.id.rl_devices).performClick();
        // The intent is read directly instead of through next, and the screen is built with setup
        // so that the caller gets the controller to pause, stop or destroy it.
        Intent intent = shadowOf(setting).getNextStartedActivity();
        assertEquals(MyDevicesActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MyDevicesActivity.class, intent).setup();
    }

    private static List<?> rows(Activity screen) {
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) screen.findViewById(R.id.list)).getAdapter()).getData();
    }

    private static View row(Activity screen, int position, int id) {
        RecyclerView list = screen.findViewById(R.id.list);
        // The list creates its row views only once it is measured and laid out, here into a 1000
        // by 2000 area; position counts the laid-out children, and an id of 0 returns the whole
        // row.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View row = list.getChildAt(position);
        return id == 0 ? row : row.findViewById(id);
    }

    private static void savePairedBox() {
        BlueDevice box = new BlueDevice();
        // Address and uid are both the box's address, so a connection from this entry reaches
        // HsBox.
        box.address = box.uid = HsBox.ADDRESS;
        box.name = HsBox.NAME;
        DBTools.saveDevice(box);
    }

    /** The map after the paired box was switched on in the device list and the list was closed. */
    private static MainActivity connectedMap(String phone) throws Exception {
        return connectedMap(login(phone));
    }

    private static MainActivity connectedMap(MainActivity main) throws Exception {
        // Switching on row 0 and running for 8 s must leave the box connected; the list is then
        // destroyed, so only the map remains, still connected.
        savePairedBox();
        ActivityController<MyDevicesActivity> list = devices(main);
        row(list.get(), 0, R.id.sv).performClick();
        run(8000);
        assertEquals(HsBox.ADDRESS, DeviceManage.conAddress);
        list.pause().stop().destroy();
        return main;
    }

    private static List<Dialog> showing(Class<? extends Dialog> type) {
        List<Dialog> list = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // ShadowDialog keeps every dialog ever shown, so only those of the type that are still
            // showing count.
            if (type.isInstance(d) && d.isShowing()) list.add(d);
        }
        return list;
    }

    private static List<String> tips() {
        List<String> texts = new ArrayList<>();
        for (Dialog d : showing(TipDialog.class)) texts.add(((TipDialog) d).info.getText().toString());
        return texts;
    }

    /** The text of each $CCTXA short message the box received, decoded from its GBK hex. */
    private static List<String> shortMessages() {
        List<String> texts = new ArrayList<>();
        for (String hex : HsBox.written) {
            // Each written hex string is decoded to bytes and read as GBK. Only frames starting
            // with the 20-character prefix below count, so substring(20) begins right after the
            // prefix and stops before the '*'.
            String frame = new String(BDUtils.toByteArray(hex), Charset.forName("GBK"));
            if (frame.startsWith("$CCTXA,387953,1,2,A4")) {
                String body = frame.substring(20, frame.indexOf('*'));
                // The body is itself the hex of the GBK message text, so it is decoded a second
                // time.
                texts.add(new String(BDUtils.toByteArray(body), Charset.forName("GBK")));
            }
        }
        return texts;
    }

    private static String nmea(String body) {
        // Wraps a sentence body as $body*checksum with a trailing CRLF, the checksum coming from
        // BDUtils, so that tests can build valid sentences or spoil them afterwards.
        return "$" + body + "*" + BDUtils.genValidCode(body) + "\r\n";
    }

    private static boolean linkDropped() {
        // Scans every broadcast sent through the application for an ACL disconnect; disconnecting
        // from the list must leave one, and a fresh pairing none.
        for (Intent i : shadowOf((Application) MainApplication.getInstance()).getBroadcastIntents()) {
            if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(i.getAction())) return true;
        }
        return false;
    }

    @Test
    public void pairsTheBoxAndListsItConnected() throws Exception {
        // With reporting on in the box, DeviceManage.reporting must later read true.
        HsBox.reporting = true;
        ActivityController<MyDevicesActivity> list = devices(login("13900000701"));
        MyDevicesActivity devices = list.get();
        devices.findViewById(R.id.tv_right).performClick();
        AddDevicesActivity add = next(devices, AddDevicesActivity.class);
        // The list is paused and stopped as Android does when the add screen covers it, and it is
        // restarted below when the result comes back.
        list.pause().stop();
        // Four seconds of scanning must find exactly the one box.
        idle(4000);
        assertEquals(1, rows(add).size());
        assertEquals(HsBox.NAME, ((TextView) row(add, 0, R.id.tv_name)).getText().toString());
        row(add, 0, 0).performClick();
        idle(7000);
        assertEquals("连接成功", toast());
        assertTrue(add.isFinishing());
        assertEquals(HsBox.ADDRESS, DBTools.getDeviceList().get(0).address);

        list.restart();
        // Hands the list the RESULT_OK answer for the add screen it started for a result, as
        // Android would on return.
        shadowOf(devices).receiveResult(shadowOf(devices).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        list.resume();
        idle(2000);
        // Within 2 s of the list's return, DeviceManage must hold the card number and the flags
        // that the box reported.
        assertEquals(412345, DeviceManage.cardNum);
        assertTrue(DeviceManage.reporting);
        assertFalse(DeviceManage.sos);
        assertEquals(HsBox.NAME, ((TextView) row(devices, 0, R.id.tv_name)).getText().toString());
        assertTrue(((Switch) row(devices, 0, R.id.sv)).isChecked());
        assertEquals(HsBox.ADDRESS, DeviceManage.conAddress);
        // A fresh pairing must not drop the link.
        assertFalse(linkDropped());
    }

    @Test
    public void deviceListConnectsDisconnectsAndDeletes() throws Exception {
        savePairedBox();
        MyDevicesActivity devices = devices(login("13900000702")).get();
        Switch sv = (Switch) row(devices, 0, R.id.sv);
        assertFalse(sv.isChecked());
        sv.performClick();
        run(3000);
        assertEquals("连接成功", toast());
        assertEquals(HsBox.ADDRESS, DeviceManage.conAddress);
        // Connecting writes this exact frame to the box.
        assertTrue(HsBox.written.contains("2458545A54000B0000002D"));

        row(devices, 0, R.id.sv).performClick();
        idle(200);
        assertEquals("断开成功", toast());
        assertNull(DeviceManage.conAddress);
        // Disconnecting from the list sends the ACL disconnect broadcast.
        assertTrue(linkDropped());

        row(devices, 0, R.id.iv_del).performClick();
        ConfirmDialog confirm = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定要删除" + HsBox.NAME + "蓝牙吗?", ((TextView) confirm.findViewById(R.id.info)).getText().toString());
        // Confirming deletes the entry both from the database and from the list's adapter.
        confirm.ok.performClick();
        idle(100);
        assertTrue(DBTools.getDeviceList().isEmpty());
        assertTrue(rows(devices).isEmpty());
    }

    @Test
    public void boxThatNeverAnswersOrIsOutOfReachFails() throws Exception {
        savePairedBox();
        // A muted box gives no answer. The failure toast must not have appeared by 19 s and must
        // appear by 20 s, with no connection and the switch back off.
        HsBox.mute = true;
        MainActivity main = login("13900000703");
        ActivityController<MyDevicesActivity> list = devices(main);
        MyDevicesActivity devices = list.get();
        row(devices, 0, R.id.sv).performClick();
        idle(19000);
        assertFalse("连接失败".equals(toast()));
        idle(1000);
        assertEquals("连接失败", toast());
        assertNull(DeviceManage.conAddress);
        assertFalse(((Switch) row(devices, 0, R.id.sv)).isChecked());

        list.pause().stop().destroy();

        HsBox.mute = false;
        // A box out of reach fails sooner, within 3.1 s.
        HsBox.inRange = false;
        MyDevicesActivity again = devices(main).get();
        row(again, 0, R.id.sv).performClick();
        idle(3100);
        assertEquals("连接失败", toast());
        assertNull(DeviceManage.conAddress);
    }

    @Test
    public void boxPositionsReplaceThePhonesOnTheMap() throws Exception {
        HsBox.packet = 7; // sentences arrive in many small pieces
        MainActivity main = connectedMap("13900000704");
        run(2000);
        TextView shown = main.findViewById(R.id.tv_latlog);
        // The map shows the box's WGS-84 position converted to GCJ-02; the text is split on comma
        // or space into latitude and longitude, each compared within 1e-6.
        GPS gcj = GPSConverterUtils.gps84_To_Gcj02(30.6, 104.06);
        String[] latLon = shown.getText().toString().split("[, ]");
        assertEquals(gcj.getLat(), Double.parseDouble(latLon[0]), 1e-6);
        assertEquals(gcj.getLon(), Double.parseDouble(latLon[1]), 1e-6);
        String boxText = shown.getText().toString();

        // A phone fix is fed to the map, and then the box sends sentences without a fix at another
        // latitude; the shown text must stay the box's earlier position.
        Location phone = new Location("gps");
        phone.setLatitude(39.9);
        phone.setLongitude(116.4);
        ((MapView) main.findViewById(R.id.map)).getMap().deliverMyLocation(phone);
        HsBox.fix = 0;
        HsBox.lat = 31.0;
        run(3000);
        assertEquals(boxText, shown.getText().toString());
    }

    @Test
    public void shortMessagesGoOneAtATimeAndARefusalIsResent() throws Exception {
        // With 90 s required between messages in the box, one message leaves per minute. The first
        // goes between 59 and 60.5 s, the second at about 120 s is refused and written again at
        // about 180 s, and the third follows at about 240 s.
        HsBox.txInterval = 90000;
        MainActivity main = connectedMap("13900000705");
        main.findViewById(R.id.iv_msg).performClick();
        run(59000);
        assertTrue(shortMessages().isEmpty());
        run(1500);
        assertEquals("[我是00000]", shortMessages().toString());
        run(60000); // the box must wait 30 s more: refused
        assertEquals("[我是00000, 我是10000]", shortMessages().toString());
        run(60000);
        assertEquals("[我是00000, 我是10000, 我是10000]", shortMessages().toString());
        run(60000);
        assertEquals("[我是00000, 我是10000, 我是10000, 我是20000]", shortMessages().toString());
    }

    @Test
    public void sosAlarmOpensAndIsCancelledWithAReason() throws Exception {
        MainActivity main = connectedMap("13900000706");
        main.findViewById(R.id.iv_sos).performClick();
        ConfirmDialog confirm = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals("SOS报警", ((TextView) confirm.findViewById(R.id.title)).getText().toString());
        // Confirming must turn SOS on in both the box and DeviceManage, show the top SOS dialog
        // once and show a success tip.
        confirm.ok.performClick();
        run(4000);
        assertTrue(HsBox.sos);
        assertTrue(DeviceManage.sos);
        assertEquals(1, showing(SOSTopDialog.class).size());
        assertTrue(tips().contains("启动SOS报警成功"));

        main.findViewById(R.id.iv_sos).performClick();
        CancelSOSDialog cancel = (CancelSOSDialog) showing(CancelSOSDialog.class).get(0);
        // Ticks a reason and confirms. SOS then goes off in the box and the app, and within
        // another minute the first short message starts with 6, and ends with the fixed text
        // asserted.
        cancel.findViewById(R.id.cb_has).performClick();
        cancel.ok.performClick();
        run(5000);
        assertFalse(HsBox.sos);
        assertFalse(DeviceManage.sos);
        assertTrue(showing(SOSTopDialog.class).isEmpty());
        assertTrue(tips().contains("取消SOS报警成功"));
        run(60000);
        String text = shortMessages().get(0);
        assertTrue(text, text.startsWith("6,") && text.endsWith(",已救援(非官方)"));
    }

    @Test
    public void sosNeedsAConnectedBoxWithACard() throws Exception {
        MainActivity main = login("13900000707");
        main.findViewById(R.id.iv_sos).performClick();
        // Without a connected box, SOS is refused with a toast.
        assertEquals("请先连接北斗星盒,再使用SOS功能", toast());
        // With HsBox.card at -1, the connected box leads to the card toast, and no confirm dialog
        // opens.
        HsBox.card = -1;
        connectedMap(main);
        main.findViewById(R.id.iv_sos).performClick();
        assertEquals("请先星盒插卡,再使用SOS功能", toast());
        assertTrue(showing(ConfirmDialog.class).isEmpty());
    }

    @Test
    public void bluetoothOffAndLinkLossWarn() throws Exception {
        MainActivity main = connectedMap("13900000708");
        // registered as IMCommonService registers it
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        // Registered on the application, so that the broadcasts sent below reach it.
        MainApplication.getInstance().registerReceiver(new BluetoothMonitorReceiver(), filter);

        // Losing the link must show a single tip, clear conAddress and keep the address in
        // tempAddress.
        HsBox.loseLink();
        idle(200);
        assertEquals("[蓝牙连接已断开,请检查]", tips().toString());
        assertNull(DeviceManage.conAddress);
        assertEquals(HsBox.ADDRESS, DeviceManage.tempAddress);

        // A message is queued before Bluetooth goes off, so that the end of the test can check the
        // queue was dropped.
        main.findViewById(R.id.iv_msg).performClick();
        BluetoothAdapter.getDefaultAdapter().disable();
        // Each state broadcast must bring its own toast at once, without running the clock.
        main.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        assertEquals("蓝牙已经关闭", toast());
        BluetoothAdapter.getDefaultAdapter().enable();
        main.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        assertEquals("蓝牙已经打开", toast());

        // the box comes back: the map takes its address again and drops the warning
        MyDevicesActivity devices = devices(main).get();
        row(devices, 0, R.id.sv).performClick();
        run(3000);
        assertTrue(tips().isEmpty());
        assertEquals(HsBox.ADDRESS, DeviceManage.conAddress);
        run(61000);
        assertTrue(shortMessages().isEmpty()); // the queue went with the Bluetooth
    }

    @Test
    public void framesAreCheckedBeforeTheyCount() throws Exception {
        // status: card 1FFFFF (none) keeps the card known before
        DeviceManage.setDeviceState("24485A445858001B06454D000001010000000000000000000000", HsBox.ADDRESS);
        // The first status frame sets the card number and turns share and SOS on with reporting
        // off; the second leaves the card as it was and turns reporting on.
        assertEquals(0x06454D, DeviceManage.cardNum);
        assertTrue(DeviceManage.share && DeviceManage.sos && !DeviceManage.reporting);
        DeviceManage.setDeviceState("24485A445858001B1FFFFF000000000001000000000000000000", HsBox.ADDRESS);
        assertEquals(0x06454D, DeviceManage.cardNum);
        assertTrue(DeviceManage.reporting);

        // receipts: accepted, refused (wait 60 s), checksum wrong
        assertTrue(BDUtils.parseFKI(nmea("BDFKI,TXA,Y,Y,0,0000").trim()).success);
        assertEquals(60, BDUtils.parseFKI(nmea("BDFKI,TXA,N,N,0,0030").trim()).waitTime);
        // A receipt with a bad checksum is not a success and carries no wait time.
        assertEquals(0, BDUtils.parseFKI("$BDFKI,TXA,Y,Y,0,0000*00").waitTime);
        assertFalse(BDUtils.parseFKI("$BDFKI,TXA,Y,Y,0,0000*00").success);

        // positions on the map: a wrong checksum or no fix changes nothing, a good sentence after junk counts
        MainActivity main = login("13900000709");
        TextView shown = main.findViewById(R.id.tv_latlog);
        String before = shown.getText().toString();
        String good = nmea("GPGGA,020000.00,3130.0000,N,12130.0000,E,1,08,1.0,12.0,M,0.0,M,,");
        // Inserting a 0 before the '*' changes the body, so its checksum no longer matches; the
        // next sentence has fix quality 0 and empty coordinates.
        main.getPresenter().dealWithBlueData(good.replace("*", "0*"));
        main.getPresenter().dealWithBlueData(nmea("GPGGA,020000.00,,,,,0,00,,,M,,M,,"));
        // run(300) advances one 500 ms step, enough for the worker looper to handle both
        // sentences.
        run(300);
        assertEquals(before, shown.getText().toString());
        // Junk before the '$' and a sentence split over two calls must still give a position.
        main.getPresenter().dealWithBlueData("xx" + good.substring(0, 20));
        main.getPresenter().dealWithBlueData(good.substring(20));
        run(300);
        // 3130.0000 N and 12130.0000 E are degrees and minutes: 31 degrees 30 minutes is 31.5 and
        // 121 degrees 30 minutes is 121.5, before the conversion to GCJ-02.
        GPS gcj = GPSConverterUtils.gps84_To_Gcj02(31.5, 121.5);
        assertEquals(gcj.getLat(), Double.parseDouble(shown.getText().toString().split(",")[0]), 1e-6);

        // two sentences in one piece: both are taken, so the later position shows
        main.getPresenter().dealWithBlueData(nmea("GPGGA,020001.00,3130.0000,N,12130.0000,E,1,08,1.0,12.0,M,0.0,M,,")
                + nmea("GPGGA,020002.00,3130.0100,N,12130.0000,E,1,08,1.0,12.0,M,0.0,M,,"));
        run(300);
        // 3130.0100 is 31 degrees 30.01 minutes, that is 31.5 + 0.01/60, so seeing it proves that
        // the second sentence of the piece was parsed.
        gcj = GPSConverterUtils.gps84_To_Gcj02(31.5 + 0.01 / 60, 121.5);
        assertEquals(gcj.getLat(), Double.parseDouble(shown.getText().toString().split(",")[0]), 1e-6);
    }
}
