/*
 * Reports whether the device has an active network that is connected or connecting, checked
 * through ConnectivityManager, and logs the result.
 */
package com.obvinor.obvinor_sdk.polling;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.obvinor.obvinor_sdk.common.Logger;

/**
 * Utility class to determine the network reachability.
 */
public class Reachability {

    private static final Logger log = Logger.getLogger(Reachability.class);

    public static boolean isNetworkOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // No active network (null) means offline, while a network that is still connecting already
        // counts as online.
        boolean isOnline = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        log.info("-> isNetworkOnline: " + isOnline);
        return isOnline;
    }
}
