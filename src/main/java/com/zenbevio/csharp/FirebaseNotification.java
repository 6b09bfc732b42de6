package com.zenbevio.csharp;

import android.app.Activity;

import com.zenbevio.utils.NotificationUtils;

/**
 * Sets up the notification channel that pushed messages are shown in.
 */
public class FirebaseNotification {
    public static void init(Activity activity) {
        new NotificationUtils(activity);
    }
}
