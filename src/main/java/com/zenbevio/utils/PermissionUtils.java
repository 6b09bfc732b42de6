/*
 * Checks and requests the POST_NOTIFICATIONS runtime permission, which applies only from Android
 * 13 (TIRAMISU). Below that version, notifications count as allowed. Requests go through the game
 * activity held by TLFSDKHelper, and the answer comes back to that activity's
 * onRequestPermissionsResult with code 100.
 */
package com.zenbevio.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zenbevio.csharp.TLFSDKHelper;

public class PermissionUtils {
    public final static int NOTIFICATION_REQUEST_CODE = 100;

    /**
     * 是否有通知权限，关闭权限返回false,开启返回true
     * @param context
     * @return
     */
    public static boolean isNotificationsEnabled(Context context) {
        // On API 33 and above, a null context counts as not enabled. Below 33 there is no runtime
        // permission to check, so the method returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            //针对android 13 的通知权限
           if (context == null || ActivityCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED){
                return false;
            }
        }
        return true;
    }

    /** 请求通知权限，接受返回 onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
     * 处理返回事件
     */
    public static void requestNotificationPermissions(){
        // Does nothing when onActivityCreated has not run yet, the activity has been collected,
        // the version is below 33, or permission is already granted. Exceptions are reported to
        // Crashlytics instead of being thrown.
        try {
        Activity activity = TLFSDKHelper.getInstance().getGameActivity();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && activity!=null
                && ActivityCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            // 请求推送权限
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, NOTIFICATION_REQUEST_CODE);
        }
        }catch (Exception e){
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }


}
