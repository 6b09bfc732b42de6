/*
 * Static device helpers for opening URLs, telling tablet from phone, vibrating, copying text to
 * the clipboard and reading memory figures. Several helpers return early, or return "android",
 * when the context is null. The two memory methods use the context without that check. openURL
 * delegates to startActivity here, which launches the intent directly.
 */
package com.zenbevio.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;

import com.plugins.lib.base.Tools;
import com.safedk.android.utils.Logger;

public class PSNative {

    /**
     * Builds an ACTION_VIEW intent so the system picks a handler; if no app can handle the URI,
     * startActivity throws ActivityNotFoundException to the caller.
     */
    public static void openURL(Context context, String url) {
        if (null == context) {
            return;
        }

        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(context, intent);
    }

    private static String getMacAddress(Context context) {
        return Tools.getMacAddress();
    }

    public static String getDeviceType(Context context) {
        if (null == context) {
            return "android";
        }

        // Masks the size bits of screenLayout: LARGE and XLARGE compare at or above LARGE and give
        // "tablet", while SMALL and NORMAL give "android".
        if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            return "tablet";
        }

        return "android";
    }

    /**
     * Returns Build.USER, the user string recorded when the system image was built.
     */
    public static String getDeviceName() {
        return Build.USER;
    }

    public static void vibrate(Context context, long millisecond) {
        if (null == context) {
            return;
        }

        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null) {
            return;
        }
        vibrator.vibrate(millisecond);
    }

    /**
     * repeat is an index into pattern where looping restarts, or -1 to play once; for example,
     * {0,200,100,200} with -1 vibrates 200 ms twice with a 100 ms gap.
     */
    public static void vibrate(Context context, long[] pattern, int repeat) {
        if (null == context) {
            return;
        }

        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null) {
            return;
        }
        vibrator.vibrate(pattern, repeat);
    }

    public static void copyClipboardByText(final Activity context, final String txt) {
        if (null == context) {
            return;
        }

        // Posted to the UI thread; subSequence(0, length) copies the whole text as plain clip
        // data.
        context.runOnUiThread(new Runnable() {
            public void run() {
                ClipboardManager cmb = (ClipboardManager) context
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText(null, txt
                        .subSequence(0, txt.length())));
            }
        });
    }

    /**
     * 获取手机总内存多大
     *
     * @param context
     * @return 手机总内存，单位M
     */
    public static int getTotalMemorySize(Context context) {
        int dSize = 0;

        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(mi);
        // 获取的结果单位是M
        dSize = (int) (mi.totalMem / (1024 * 1024));

        // Divides bytes by 1024*1024 to get MB and drops the fraction: 4,294,967,296 bytes gives
        // 4096.
        return dSize;
    }

    /**
     * 获取手机可用内存大小
     *
     * @param context
     * @return 可用内存值，单位M
     */
    public static int getFreeMemorySize(Context context) {
        int dSize = 0;

        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(mi);
        // 获取的结果单位是M
        dSize = (int) (mi.availMem / (1024 * 1024));

        // Same conversion applied to availMem, the memory currently available instead of the
        // device total.
        return dSize;
    }

    /**
     * A null intent is ignored. A fixed marker line is logged through Logger.d on every call
     * before the launch.
     */
    public static void startActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
