package com.zenbevio.utils;

import android.util.Log;

/**
 * Logging that writes only once it is enabled.
 */
public class Utils {
    private static boolean sLogEnable = false;

    public static void setLogEnable(boolean enable) {
        sLogEnable = enable;
    }

    public static void logI(String tag, String msg) {
        if (sLogEnable) {
            Log.i(tag, msg);
        }
    }
}
