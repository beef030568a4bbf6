package ext.app.bluetooth;

import android.bluetooth.BluetoothManager;
import android.content.Context;

import io.javac.ManyBlue.ManyBlue;

/**
 * 蓝牙工具
 */
public class BluetoothUtils {

    /**
     * Whether the phone's Bluetooth is on: a link lost while it stays on means the box went away.
     */
    public static boolean isActive(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager != null && manager.getAdapter() != null && manager.getAdapter().isEnabled();
    }

    /**
     * Releases what is left of the lost link, so that the next connection starts clean.
     */
    public static void reset() {
        ManyBlue.blueDisconnectedDeviceAll();
    }
}
