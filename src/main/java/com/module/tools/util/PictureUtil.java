package com.module.tools.util;

import android.content.Intent;

import java.util.ArrayList;

/**
 * 图片选择结果
 */
public class PictureUtil {

    /** The first path the picker returned ("output"), or null. */
    public static String getPicturePath(Intent data) {
        ArrayList<String> list = data == null ? null : data.getStringArrayListExtra("output");
        return list == null || list.isEmpty() ? null : list.get(0);
    }
}
