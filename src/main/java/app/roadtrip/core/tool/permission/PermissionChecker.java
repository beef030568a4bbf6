package app.roadtrip.core.tool.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import com.module.tools.util.PermissionUtil;

/**
 * check returns true while a permission of the group is missing, asking for it when request is
 * set. Group 3 is location.
 */
public class PermissionChecker {
    public static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    public static boolean check(Context context, int group, boolean request) {
        String[] permissions = LOCATION;
        if (PermissionUtil.haveAllPermissions(context, permissions)) {
            return false;
        }
        if (request && context instanceof Activity) {
            PermissionUtil.havePermissions((Activity) context, permissions);
        }
        return true;
    }
}
