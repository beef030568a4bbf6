/*
 * Chooses a storage root and writes strings to files.
 */
package com.module.tools.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 文件
 */
public class FileUtils {

    /**
     * 可用的存储根目录：外部存储可用时用外部存储，否则用应用私有目录
     */
    public static String getAvaliableFilePath(Context context) {
        // External storage is used only when mounted read-write; MEDIA_MOUNTED_READ_ONLY falls
        // through to internal storage.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return context.getFilesDir().getAbsolutePath();
    }

    public static File getFileByPath(String path) {
        // Null maps to null, so callers can chain without a separate check.
        return path == null ? null : new File(path);
    }

    public static void writeFileFromString(String path, String content, boolean append) {
        File file = new File(path);
        // Missing parent directories are created first, so a new nested path can be written.
        file.getParentFile().mkdirs();
        // append true adds to the end; false replaces the file's contents.
        try (FileWriter writer = new FileWriter(file, append)) {
            writer.write(content);
        } catch (IOException e) {
            // Write errors are only logged; the caller is not told the write failed.
            Logger.e(e.toString());
        }
    }
}
