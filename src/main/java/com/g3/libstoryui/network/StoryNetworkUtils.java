/*
 * Tells whether the device has a connected active network, using the system connectivity service.
 */
package com.g3.libstoryui.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class StoryNetworkUtils {
    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) return false;
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null, which counts as offline.
        return info != null && info.isConnected();
    }
}
