/*
 * Reads whole files into Base64 text and gives the app cache path.
 */
package com.module.tools.util;

import android.util.Base64;

import com.ixtabex.roadtrip.MainApplication;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读写
 */
public class IOUtil {

    public static String encodeBase64File(String path) {
        // try-with-resources closes the stream on every path, including the error return.
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads in 8 KB chunks until read returns -1; the whole file is held in memory.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // NO_WRAP keeps the output on one line without newlines.
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            // A missing or unreadable file yields null, not an exception.
            return null;
        }
    }

    public static String getAppCacheDir() {
        return MainApplication.getInstance().getCacheDir().getAbsolutePath();
    }
}
