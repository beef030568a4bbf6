/*
 * Restores a navigation bar hidden by system UI flags.
 */
package com.module.tools.util;

import android.app.Activity;
import android.view.View;

/**
 * 屏幕
 */
public class ScreenUtils {

    /**
     * 显示导航栏
     */
    public static void showNavBar(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Only the hide-navigation bit is cleared; other visibility flags stay as set.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }
}
