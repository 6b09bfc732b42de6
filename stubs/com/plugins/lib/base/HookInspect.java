/*
 * Stand-in for the plug-in library's HookInspect, which no registry here serves: reports a hook
 * framework when its classes can be loaded or its installer package is installed.
 */
package com.plugins.lib.base;

import android.content.Context;

public class HookInspect {
    private static final String[] HOOK_CLASSES = {"de.robv.android.xposed.XposedBridge", "com.saurik.substrate.MS"};
    private static final String[] HOOK_PACKAGES = {"de.robv.android.xposed.installer", "com.saurik.substrate"};

    public static boolean isHooked(Context context) {
        for (String className : HOOK_CLASSES) {
            try {
                Class.forName(className);
                return true;
            } catch (ClassNotFoundException e) {
                // not present
            }
        }
        for (String packageName : HOOK_PACKAGES) {
            try {
                context.getPackageManager().getPackageInfo(packageName, 0);
                return true;
            } catch (Exception e) {
                // not installed
            }
        }
        return false;
    }
}
