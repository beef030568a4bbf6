/*
 * Checks phone and number text and masks the middle of ID numbers.
 */
package com.module.tools.util;

import android.text.TextUtils;

/**
 * 字符串
 */
public class StringUtil {

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isPhone(String text) {
        // Input is trimmed first, so surrounding spaces do not fail a match.
        return text != null && text.trim().matches("1\\d{10}");
    }

    /**
     * Digits only, as a BeiDou card number is.
     */
    public static boolean isNumberValid(String text) {
        // Not trimmed, and the empty string fails since + needs one digit.
        return text != null && text.matches("\\d+");
    }

    /**
     * 保留前3位和后4位，中间换成*，空串返回null
     */
    public static String idCardReplaceWithStar(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        // Seven characters or fewer have no middle left to mask.
        if (text.length() <= 7) {
            return text;
        }
        StringBuilder builder = new StringBuilder(text.substring(0, 3));
        // An 18-character ID keeps 3, gets 11 stars, then keeps the last 4.
        for (int i = 3; i < text.length() - 4; i++) {
            builder.append('*');
        }
        return builder.append(text.substring(text.length() - 4)).toString();
    }
}
