package com.zenbevio.csharp;

import android.app.Activity;

import com.zenbevio.impl.IPayBridge;

/**
 * Holds the pay bridge the game calls; Google pay is done by PayBridge_Google.
 */
public class GooglePayBridge {
    static IPayBridge payBridge;

    public static void initPaySdk(Activity activity) {
        payBridge = new PayBridge_Google();
        payBridge.setPayListener();
        payBridge.initPaySDK(activity);
    }

    public static void destroy() {
        if (payBridge != null) {
            payBridge.destroy();
            payBridge = null;
        }
    }
}
