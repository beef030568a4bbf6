/*
 * Stand-in for the ManyBlue BLE library: the static calls the app makes, run over the simulated HS box
 * (HsBox, beside this file) since there is no radio here. Every result is posted later, on the main
 * thread, as a NotifyMessage on EventManager.getLibraryEvent(); dealtListener hands it to the listener
 * method its code names. One link at a time, to the box; tags are the caller's, passed back unchanged.
 */
package io.javac.ManyBlue;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.Intent;

import io.javac.ManyBlue.bean.CharacteristicValues;
import io.javac.ManyBlue.bean.NotifyMessage;
import io.javac.ManyBlue.bean.UUIDMessage;
import io.javac.ManyBlue.interfaces.BaseNotifyListener;
import io.javac.ManyBlue.manager.EventManager;
import io.javac.ManyBlue.utils.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class ManyBlue {

    static final Object SCAN = new Object(), LINK = new Object();
    static final int CONNECT_FAIL_MS = 3000;

    private static Context context;
    static Object tag;                      // the link's tag, null while there is no link
    static boolean linked, registered;
    private static List<BluetoothGattService> services;
    private static BluetoothGattCharacteristic writeCharac;

    public static void blueStartService(Context c) {
        context = c.getApplicationContext();
    }

    public static void blueEnable(boolean enable) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) return;
        if (enable) {
            adapter.enable();
        } else {
            adapter.disable();
            drop();
        }
    }

    private static boolean enabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /** Reports each device found, then the list of all after ms. */
    public static void blueStartScaner(int ms) {
        blueStopScaner();
        final List<BluetoothDevice> found = new ArrayList<>();
        if (enabled() && HsBox.inRange) {
            HsBox.post(SCAN, Math.min(500, ms), () -> {
                found.add(HsBox.device());
                send(NotifyMessage.SCAN_DEVICE, HsBox.device(), null);
            });
        }
        HsBox.post(SCAN, ms, () -> send(NotifyMessage.SCAN_LIST, found, null));
    }

    public static void blueStopScaner() {
        HsBox.handler().removeCallbacksAndMessages(SCAN);
    }

    /** Connected after 300 ms, services discovered 200 ms later; a device not in reach fails after 3 s. */
    public static void blueConnectDevice(String address, final Object tag) {
        if (!enabled() || !HsBox.inRange || !HsBox.ADDRESS.equalsIgnoreCase(address)) {
            HsBox.post(null, CONNECT_FAIL_MS, () -> send(NotifyMessage.CONNECT_STATE, false, tag));
            return;
        }
        HsBox.handler().removeCallbacksAndMessages(LINK);
        HsBox.onNotify(false);
        ManyBlue.tag = tag;
        linked = registered = false;
        HsBox.post(LINK, 300, () -> {
            linked = true;
            services = HsBox.services();
            acl(BluetoothDevice.ACTION_ACL_CONNECTED);
            send(NotifyMessage.CONNECT_STATE, true, tag);
            HsBox.post(LINK, 200, () -> send(NotifyMessage.SERVICE_DISCOVER, services, tag));
        });
    }

    public static void blueDisconnectedDevice(String address) {
        if (HsBox.ADDRESS.equalsIgnoreCase(address)) drop();
    }

    public static void blueDisconnectedDeviceAll() {
        drop();
    }

    /** Succeeds when the service, both characteristics and the notify descriptor exist; then the box may notify. */
    public static void blueRegisterDevice(UUIDMessage uuids, Object key) {
        boolean ok = false;
        if (isLink(key) && linked) {
            try {
                for (BluetoothGattService s : services) {
                    if (s.getUuid().equals(UUID.fromString(uuids.getCharac_uuid_service()))) {
                        BluetoothGattCharacteristic read = s.getCharacteristic(UUID.fromString(uuids.getCharac_uuid_read()));
                        writeCharac = s.getCharacteristic(UUID.fromString(uuids.getCharac_uuid_write()));
                        ok = writeCharac != null && read != null
                                && read.getDescriptor(UUID.fromString(uuids.getDescriptor_uuid_notify())) != null;
                    }
                }
            } catch (RuntimeException e) { // a null or malformed UUID
                ok = false;
            }
            registered = ok;
            HsBox.onNotify(ok);
        }
        final boolean state = ok;
        HsBox.post(LINK, 100, () -> send(NotifyMessage.REGISTER, state, key));
    }

    public static void setBlueWriteType(int type, Object key) {
        if (isLink(key) && writeCharac != null) writeCharac.setWriteType(type);
    }

    /** Writes the bytes the hex text spells to the box; the write state follows after 20 ms. */
    public static void blueWriteDataStr2Hex(String hex, Object key) {
        if (!isLink(key)) {
            LogUtils.log("blueWriteDataStr2Hex: no link for " + key);
            return;
        }
        final Object t = tag;
        final byte[] data = registered ? hexToBytes(hex) : null;
        HsBox.post(LINK, 20, () -> send(NotifyMessage.WRITE_STATE, data != null, t));
        if (data != null) HsBox.onWrite(data);
    }

    @SuppressWarnings("unchecked")
    public static void dealtListener(BaseNotifyListener listener, NotifyMessage msg) {
        BaseNotifyListener.DeviceListener device = listener instanceof BaseNotifyListener.DeviceListener
                ? (BaseNotifyListener.DeviceListener) listener : null;
        BaseNotifyListener.DeviceDataListener data = listener instanceof BaseNotifyListener.DeviceDataListener
                ? (BaseNotifyListener.DeviceDataListener) listener : null;
        switch (msg.code) {
            case NotifyMessage.SCAN_DEVICE:
                if (device != null) device.onDeviceScanner((BluetoothDevice) msg.data);
                break;
            case NotifyMessage.SCAN_LIST:
                if (device != null) device.onDeviceScanner((List<BluetoothDevice>) msg.data);
                break;
            case NotifyMessage.CONNECT_STATE:
                if (device != null) device.onDeviceConnectState((Boolean) msg.data, msg.tag);
                break;
            case NotifyMessage.SERVICE_DISCOVER:
                if (device != null) device.onDeviceServiceDiscover((List<BluetoothGattService>) msg.data, msg.tag);
                break;
            case NotifyMessage.REGISTER:
                if (data != null) data.onDeviceRegister((Boolean) msg.data, msg.tag);
                break;
            case NotifyMessage.WRITE_STATE:
                if (data != null) data.onDeviceWriteState((Boolean) msg.data, msg.tag);
                break;
            case NotifyMessage.NOTIFY:
                if (data != null) data.onDeviceNotifyMessage((CharacteristicValues) msg.data, msg.tag);
                break;
        }
    }

    /** The box's notification, split into packets of HsBox.packet bytes. */
    static void deviceNotify(byte[] value) {
        for (int i = 0; registered && i < value.length; i += HsBox.packet) {
            byte[] part = Arrays.copyOfRange(value, i, Math.min(value.length, i + HsBox.packet));
            send(NotifyMessage.NOTIFY, new CharacteristicValues(part), tag);
        }
    }

    /** Ends the link (also while connecting) and reports it disconnected. */
    static void drop() {
        HsBox.handler().removeCallbacksAndMessages(LINK);
        HsBox.onNotify(false);
        if (tag == null) return;
        final Object t = tag;
        if (linked) acl(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        tag = null;
        linked = registered = false;
        writeCharac = null;
        HsBox.post(null, 50, () -> send(NotifyMessage.CONNECT_STATE, false, t));
    }

    private static boolean isLink(Object key) {
        return tag != null && key != null && (key.equals(tag) || HsBox.ADDRESS.equalsIgnoreCase(key.toString()));
    }

    /** The system's link broadcast, which a phone sends when the box's link comes or goes. */
    private static void acl(String action) {
        if (context != null) {
            context.sendBroadcast(new Intent(action).putExtra(BluetoothDevice.EXTRA_DEVICE, HsBox.device()));
        }
    }

    private static void send(int code, Object data, Object tag) {
        EventManager.getLibraryEvent().post(new NotifyMessage(code, data, tag));
    }

    private static byte[] hexToBytes(String hex) {
        if (hex == null || hex.length() % 2 != 0) return null;
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int hi = Character.digit(hex.charAt(2 * i), 16), lo = Character.digit(hex.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) return null;
            bytes[i] = (byte) (hi << 4 | lo);
        }
        return bytes;
    }
}
