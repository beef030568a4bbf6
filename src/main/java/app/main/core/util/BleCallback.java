package app.main.core.util;

import io.javac.ManyBlue.bean.CharacteristicValues;

/**
 * Data callbacks of a screen that talks to the box.
 */
public interface BleCallback {
    void onDeviceNotifyMessage(CharacteristicValues value, Object any);

    void onDeviceReadMessage(CharacteristicValues value, Object any);
}
