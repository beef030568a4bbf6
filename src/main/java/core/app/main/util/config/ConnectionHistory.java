/*
 * Appends Bluetooth connection records, each written as "time,address", to a list the caller
 * passes in.
 */
package core.app.main.util.config;

import com.module.tools.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙连接记录：时间和当时的设备地址
 */
public class ConnectionHistory {

    public static final List<String> entries = new ArrayList<>();

    /**
     * Writes only to the list it is given, which can differ from the static entries.
     */
    public static void save(List<String> entries, String address) {
        entries.add(TimeUtils.getCurDataTime() + "," + address);
    }
}
