/*
 * Stand-in for Firebase Crashlytics, which no registry here serves: keeps the user id and custom
 * keys and writes each recorded exception, with them, to the log instead of uploading it.
 */
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
    private final Map<String, String> mKeys = new LinkedHashMap<>();
    private String mUserId = "";

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        Log.e(TAG, "non-fatal, user " + mUserId + ", keys " + mKeys, throwable);
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public void setCustomKey(String key, String value) {
        mKeys.put(key, value);
    }

    public void setCustomKey(String key, boolean value) {
        mKeys.put(key, String.valueOf(value));
    }
}
