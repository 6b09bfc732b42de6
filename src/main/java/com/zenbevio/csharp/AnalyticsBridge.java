/*
 * Keeps the game activity in a static field from init until onDestroy so getUserDistinctId can
 * hand it to AnalyticsControl; init only logs the key and server URL, and the lifecycle calls only
 * log.
 */
package com.zenbevio.csharp;

import android.app.Activity;

import com.plugin.analytics.AnalyticsControl;
import com.zenbevio.utils.Utils;

/**
 * Analytics calls of the game activity; the user id comes from AnalyticsControl.
 */
public class AnalyticsBridge {
    private static final String TAG = "AnalyticsBridge";
    private static Activity sActivity;

    public static void init(Activity activity, String key, String serverUrl) {
        sActivity = activity;
        Utils.logI(TAG, "init key=" + key + " server=" + serverUrl);
    }

    /**
     * Reads sActivity at call time, so a call before init or after onDestroy passes null to
     * AnalyticsControl.
     */
    public static String getUserDistinctId() {
        return AnalyticsControl.getUserDistinctId(sActivity);
    }

    public static void onStart() {
        Utils.logI(TAG, "onStart");
    }

    public static void onResume() {
        Utils.logI(TAG, "onResume");
    }

    public static void onPause() {
        Utils.logI(TAG, "onPause");
    }

    public static void onStop() {
        Utils.logI(TAG, "onStop");
    }

    public static void onDestroy() {
        Utils.logI(TAG, "onDestroy");
        sActivity = null;
    }
}
