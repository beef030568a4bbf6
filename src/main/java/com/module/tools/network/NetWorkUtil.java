/*
 * Reports whether and how the device is connected, using the active network from
 * ConnectivityManager.
 */
package com.module.tools.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetWorkUtil {

    /**
     * @return 当前网络类型(ConnectivityManager.TYPE_*)，无网络时为-1
     */
    public static int getActiveNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // Gives -1 when there is no manager, no active network, or a network that is not yet
        // connected.
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    public static boolean isNetworkAvailable(Context context) {
        // Any connected network type counts, so this does not check reachability of a server.
        return getActiveNetworkType(context) != -1;
    }
}
