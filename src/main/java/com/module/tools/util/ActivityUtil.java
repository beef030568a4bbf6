package com.module.tools.util;

import android.app.ActivityManager;
import android.content.Context;

import com.ixtabex.roadtrip.MainApplication;

/**
 * 页面状态
 */
public class ActivityUtil {

    /** True when an activity of this class is on top of one of the app's tasks. */
    public static boolean isRunning(String className) {
        try {
            ActivityManager manager = (ActivityManager) MainApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.AppTask task : manager.getAppTasks()) {
                if (task.getTaskInfo().topActivity != null && className.equals(task.getTaskInfo().topActivity.getClassName())) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
