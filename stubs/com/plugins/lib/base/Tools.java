/*
 * Stand-in for the plug-in library's Tools, which no registry here serves: package facts from the
 * PackageManager, an id kept in SharedPreferences, the device's MAC address and the event-key
 * format of UAEventTools.
 */
package com.plugins.lib.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.math.BigDecimal;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.UUID;

public class Tools {
    /** The version of this stand-in library, which is what the plug-in reports as its own. */
    private static final String PLUGIN_VERSION = "1.0.0";
    private static final int PLUGIN_VERSION_CODE = 1;

    public static String getPluginVersion(Context context) {
        return PLUGIN_VERSION;
    }

    public static int getPluginVersionCode(Context context) {
        return PLUGIN_VERSION_CODE;
    }

    /** A random id made on the first call and kept from then on. */
    public static String getUserId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("plugins_lib_base", Context.MODE_PRIVATE);
        String userId = preferences.getString("user_id", null);
        if (userId == null) {
            userId = UUID.randomUUID().toString();
            preferences.edit().putString("user_id", userId).apply();
        }
        return userId;
    }

    /** SHA-1 of the first signing certificate as upper-case hex, or "" when there is none. */
    @SuppressWarnings("deprecation")
    public static String getSignature(Context context) {
        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(signatures[0].toByteArray())) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static long getFirstInstallTime(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (Exception e) {
            return 0;
        }
    }

    /** The first hardware address among the network interfaces, or "" when none has one. */
    public static String getMacAddress() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] address = networkInterface.getHardwareAddress();
                if (address == null || address.length == 0) {
                    continue;
                }
                StringBuilder mac = new StringBuilder();
                for (byte b : address) {
                    mac.append(mac.length() == 0 ? "" : ":").append(String.format("%02x", b));
                }
                return mac.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /** A threshold as text without trailing zeros: 10.0 gives "10", 2.50 gives "2.5". */
    public static String formatEventKey(double value) {
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }
}
