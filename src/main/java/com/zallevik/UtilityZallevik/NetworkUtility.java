/*
 * Reports connectivity by asking the system connectivity service for the active network.
 */
package com.zallevik.UtilityZallevik;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network.
 */
public class NetworkUtility {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // The null check must come first because getActiveNetworkInfo returns null when no network
        // is active; that case, or a network that exists but is not connected, yields false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
