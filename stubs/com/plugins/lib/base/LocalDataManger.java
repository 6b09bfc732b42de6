/*
 * Stand-in for the plug-in library's LocalDataManger, which no registry here serves. It keeps the
 * UA event settings and running totals in SharedPreferences ("LocalDataManger"): the threshold
 * settings as JSON under "tf_event_data", the platform digits under "tf_event_platform" and the
 * totals as JSON under "tf_event_value". The totals are held in memory once read, so changes made
 * to the returned object last for the process; setTFEventValue also stores them.
 */
package com.plugins.lib.base;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

public class LocalDataManger {
    private static final LocalDataManger INSTANCE = new LocalDataManger();
    private static final long DAY_MILLIS = 86400000L;
    private Context mContext;
    private JSONObject mTFEventValue;

    public static LocalDataManger getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
        mTFEventValue = null;
    }

    private SharedPreferences preferences() {
        return mContext.getSharedPreferences("LocalDataManger", Context.MODE_PRIVATE);
    }

    private static JSONObject parse(String json) {
        try {
            return new JSONObject(json);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public long getInstallTime() {
        return Tools.getFirstInstallTime(mContext);
    }

    /** Whole days since install; 0 on the install day. */
    public int getRetentionDay() {
        return (int) ((System.currentTimeMillis() - getInstallTime()) / DAY_MILLIS);
    }

    public JSONObject getTFEventData() {
        return parse(preferences().getString("tf_event_data", "{}"));
    }

    public String getTFEventData_platform() {
        return preferences().getString("tf_event_platform", "");
    }

    public JSONObject getTFEventValue() {
        if (mTFEventValue == null) {
            mTFEventValue = parse(preferences().getString("tf_event_value", "{}"));
        }
        return mTFEventValue;
    }

    public void setTFEventValue(JSONObject value) {
        mTFEventValue = value;
        preferences().edit().putString("tf_event_value", value.toString()).apply();
    }
}
