/*
 * Stand-in for the plug-in library's NotchUtils, which no registry here serves: lets the window
 * draw into a display cutout and reports the cutout's safe insets in pixels as JSON
 * {"left","top","right","bottom"}, all 0 when there is no cutout.
 */
package com.plugins.lib.base;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;
import android.view.WindowManager;

import org.json.JSONObject;

public class NotchUtils {
    public static void useNotch(Activity activity, boolean use) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.layoutInDisplayCutoutMode = use
                ? WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                : WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
        activity.getWindow().setAttributes(params);
    }

    public static String getDisplayMargin(Activity activity) {
        int left = 0, top = 0, right = 0, bottom = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
            DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
            if (cutout != null) {
                left = cutout.getSafeInsetLeft();
                top = cutout.getSafeInsetTop();
                right = cutout.getSafeInsetRight();
                bottom = cutout.getSafeInsetBottom();
            }
        }
        try {
            return new JSONObject().put("left", left).put("top", top).put("right", right)
                    .put("bottom", bottom).toString();
        } catch (Exception e) {
            return "{}";
        }
    }
}
