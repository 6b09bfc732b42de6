/*
 * Stores the application context from init and answers each status query by asking
 * ConnectivityManager for the active network at call time; init must run before
 * getInternetConnectionStatus, which reads sContext.
 */
package com.zenbevio.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state for the game: 0 no connection, 1 Wi-Fi or other, 2 mobile data.
 */
public class PSNetwork {
    private static Context sContext;

    public static void init(Activity activity) {
        sContext = activity.getApplicationContext();
    }

    public static int getInternetConnectionStatus() {
        ConnectivityManager manager = (ConnectivityManager) sContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Any connected type other than TYPE_MOBILE, such as Wi-Fi or Ethernet, yields 1.
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 1;
    }
}
