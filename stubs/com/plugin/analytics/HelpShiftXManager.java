/*
 * Stand-in for the plug-in library's HelpShiftXManager, which no registry here serves. The support
 * service is not reached: it keeps the app id, domain and user id and writes each FAQ request to
 * the log.
 */
package com.plugin.analytics;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import java.util.Map;

public class HelpShiftXManager {
    private static final String TAG = "HelpShiftXManager";
    private static String sAppId;
    private static String sDomain;
    private static String sUserId;

    public static void initHelpShift(Application application, String appId, String domain) {
        sAppId = appId;
        sDomain = domain;
    }

    public static void setHelpShiftUserid(String userId) {
        sUserId = userId;
    }

    public static void showFAQs(Activity activity, Map<String, Object> config) {
        Log.i(TAG, "showFAQs app " + sAppId + " at " + sDomain + " for user " + sUserId + " config " + config);
    }
}
