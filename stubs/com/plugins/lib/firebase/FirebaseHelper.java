/*
 * Stand-in for the plug-in library's FirebaseHelper, which no registry here serves. No Firebase
 * service is reached: whether pushes are wanted is kept in SharedPreferences ("FirebaseHelper").
 */
package com.plugins.lib.firebase;

import android.app.Application;
import android.content.Context;

public class FirebaseHelper {
    private static Context sContext;

    public static void init(Application application) {
        sContext = application;
    }

    public static void setPushStatus(boolean enable) {
        if (sContext != null) {
            sContext.getSharedPreferences("FirebaseHelper", Context.MODE_PRIVATE).edit()
                    .putBoolean("push_enabled", enable).apply();
        }
    }
}
