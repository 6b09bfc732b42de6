package com.zenbevio.csharp;

import com.zenbevio.utils.Utils;

/**
 * Passes the game activity's lifecycle to the ads side; no ad SDK is part of this build, so the
 * events are logged.
 */
public class AdsBridge {
    public static final int EVENT_TYPE_START = 1;
    public static final int EVENT_TYPE_RESUME = 2;
    public static final int EVENT_TYPE_PAUSE = 3;
    public static final int EVENT_TYPE_STOP = 4;
    public static final int EVENT_TYPE_DESTROY = 5;

    public static void onLifeCycleEvent(int eventType) {
        Utils.logI("AdsBridge", "onLifeCycleEvent " + eventType);
    }
}
