/*
 * Gives the current time and formats times and durations as text.
 */
package com.module.tools.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间
 */
public class TimeUtils {

    public static long getTimeStamp() {
        return System.currentTimeMillis();
    }

    public static String getCurDataTime() {
        return getCurDataTime("yyyy-MM-dd HH:mm:ss");
    }

    public static String getCurDataTime(String pattern) {
        // Formats in the device's default time zone.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /**
     * 秒数转为 HH:mm:ss
     */
    public static String secToTime(int seconds) {
        // 3725 s gives 01:02:05; hours above 99 widen, so 360000 gives 100:00:00.
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /**
     * A time in ms as text ("1700000000000") as yyyy-MM-dd HH:mm:ss; other text is returned as it is.
     */
    public static String format(String millis) {
        try {
            // Long.parseLong throws NumberFormatException for null too, so null is returned as
            // null.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(Long.parseLong(millis)));
        } catch (NumberFormatException e) {
            return millis;
        }
    }
}
