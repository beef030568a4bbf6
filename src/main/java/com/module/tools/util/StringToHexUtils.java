/*
 * Turns a hex string into text by decoding the bytes as GBK.
 */
package com.module.tools.util;

import java.nio.charset.Charset;

/**
 * 十六进制串转文本(GBK)
 */
public class StringToHexUtils {

    public static String hexStringToString(String hex) {
        if (hex == null) {
            return null;
        }
        // Spaces are stripped first, so "4142" and "41 42" are the same input.
        hex = hex.replace(" ", "");
        // An odd length drops the last digit: "414" gives one byte.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // Each byte comes from two digits, "41" being 65; a non-hex digit throws
            // NumberFormatException.
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return new String(bytes, Charset.forName("GBK"));
    }
}
