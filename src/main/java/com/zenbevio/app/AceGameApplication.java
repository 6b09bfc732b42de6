package com.zenbevio.app;

import android.app.Application;

import com.zenbevio.csharp.TLFSDKHelper;

/**
 * The application class named in the manifest; it starts the SDKs through TLFSDKHelper.
 */
public class AceGameApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        TLFSDKHelper.getInstance().onAppCreated(this);
    }
}
