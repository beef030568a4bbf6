/*
 * Checks runtime permissions, requests those still missing, and opens the app's settings page.
 */
package com.module.tools.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限
 */
public class PermissionUtil {

    /**
     * An empty array returns true, since no permission can fail.
     */
    public static boolean haveAllPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 申请还没有的权限
     */
    public static void havePermissions(Activity activity, String[] permissions) {
        List<String> lack = new ArrayList<>();
        for (String permission : permissions) {
            // Only missing permissions are collected, so granted ones are not asked again.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                lack.add(permission);
            }
        }
        // Nothing is requested when all are granted, so no result callback fires then.
        if (!lack.isEmpty()) {
            // The result reaches the activity's onRequestPermissionsResult with request code 1.
            ActivityCompat.requestPermissions(activity, lack.toArray(new String[0]), 1);
        }
    }

    public static void toAppSetting(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI opens this app's own details page, where a user can grant permissions
        // denied for good.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
