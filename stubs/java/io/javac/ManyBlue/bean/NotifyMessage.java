/*
 * Stand-in for the ManyBlue BLE library: one library event, posted on EventManager.getLibraryEvent().
 * The code names the listener method that ManyBlue.dealtListener calls with data and tag.
 */
package io.javac.ManyBlue.bean;

public class NotifyMessage {

    public static final int SCAN_DEVICE = 1, SCAN_LIST = 2, CONNECT_STATE = 3, SERVICE_DISCOVER = 4,
            REGISTER = 5, WRITE_STATE = 6, NOTIFY = 7;

    public final int code;
    public final Object data;
    public final Object tag;

    public NotifyMessage(int code, Object data, Object tag) {
        this.code = code;
        this.data = data;
        this.tag = tag;
    }
}
