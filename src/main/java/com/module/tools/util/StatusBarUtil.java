/*
 * Changes the status bar: transparent, colored or with dark icons, and pads a title bar below it.
 */
package com.module.tools.util;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏：透明、颜色、浅色模式，标题栏让出状态栏高度
 */
public class StatusBarUtil {

    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        // Looks the height up in the platform resources, not the app's.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the resource is absent.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static void makeStatusBarTransparent(Activity activity) {
        Window window = activity.getWindow();
        // Translucent mode is cleared so the bar color set below takes effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        // Content is laid out under the bar, so a title bar needs fitTitleBar to avoid overlap.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Below M the light flag is left as it was, and the flags are only reapplied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // dark true sets the light-bar flag, which draws dark icons on a light bar.
            flags = dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public static void setStatusBarColor(Activity activity, int colorRes) {
        // colorRes is a color resource id, resolved here, not a color value.
        activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorRes));
    }

    /**
     * 标题栏顶部留出状态栏高度
     */
    public static void fitTitleBar(Activity activity, View titleBar) {
        if (titleBar != null) {
            // The top padding is replaced by the bar height, not added to, so calling it twice is
            // harmless.
            titleBar.setPadding(titleBar.getPaddingLeft(), getStatusBarHeight(), titleBar.getPaddingRight(), titleBar.getPaddingBottom());
        }
    }
}
