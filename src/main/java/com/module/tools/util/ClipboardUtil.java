/*
 * Copies plain text to the system clipboard, replacing whatever was there.
 */
package com.module.tools.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.ixtabex.roadtrip.MainApplication;

/**
 * 剪贴板
 */
public class ClipboardUtil {

    public static void copy(String text) {
        ClipboardManager manager = (ClipboardManager) MainApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        // With no clipboard service the copy is skipped silently.
        if (manager != null) {
            // "text" is only the clip's label; the content is the text argument.
            manager.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }
}
