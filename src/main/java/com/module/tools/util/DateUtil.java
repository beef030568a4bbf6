/*
 * Truncates a millisecond time to the precision of a date pattern.
 */
package com.module.tools.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期
 */
public class DateUtil {

    /**
     * 按格式截取时间，如 yyyy-MM-dd 只留到天
     */
    public static Date longToDate(long time, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        try {
            // Formatting then parsing resets fields the pattern lacks; with yyyy-MM-dd, hours to
            // milliseconds become zero in the default time zone.
            return format.parse(format.format(new Date(time)));
        } catch (ParseException e) {
            // If parsing fails, the time is returned untouched.
            return new Date(time);
        }
    }
}
