/*
 * Stand-in for the plug-in library's AnalyticsControl, which no registry here serves. No analytics
 * service is reached: events sent to Facebook, Firebase or Adjust are written to the log. The
 * distinct id is made once and kept in SharedPreferences ("AnalyticsControl"), where the Adjust
 * token of each event name is also read, as JSON under "adjust_event_tokens".
 */
package com.plugin.analytics;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.adjust.sdk.AdjustEvent;
import com.plugins.lib.base.LocalDataManger;

import org.json.JSONObject;

import java.util.UUID;

public class AnalyticsControl {
    private static final String TAG = "AnalyticsControl";
    private static Context sContext;

    public static void initAnalytics(Application application) {
        sContext = application;
        LocalDataManger.getInstance().init(application);
    }

    private static SharedPreferences preferences(Context context) {
        return (context != null ? context : sContext).getSharedPreferences(TAG, Context.MODE_PRIVATE);
    }

    public static String getUserDistinctId(Context context) {
        SharedPreferences preferences = preferences(context);
        String distinctId = preferences.getString("distinct_id", null);
        if (distinctId == null) {
            distinctId = UUID.randomUUID().toString();
            preferences.edit().putString("distinct_id", distinctId).apply();
        }
        return distinctId;
    }

    public static void sendFacebookEvent(String eventName, Bundle params) {
        Log.i(TAG, "facebook event " + eventName + " " + params);
    }

    public static void sendFirebaseEvent(String eventName, Bundle params) {
        Log.i(TAG, "firebase event " + eventName + " " + params);
    }

    public static String getAdjustEventToken(String eventName) {
        try {
            return new JSONObject(preferences(null).getString("adjust_event_tokens", "{}")).optString(eventName);
        } catch (Exception e) {
            return "";
        }
    }

    public static void sendAdjustEvent(AdjustEvent event) {
        Log.i(TAG, "adjust event " + event);
    }
}
