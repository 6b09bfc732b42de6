/*
 * Stand-in for the plug-in library's SharedPreferencesUtils, which no registry here serves: reads
 * a string from the named SharedPreferences file.
 */
package com.plugins.lib.base;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtils {
    private final SharedPreferences mPreferences;

    public SharedPreferencesUtils(Context context, String name) {
        mPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String get(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }
}
