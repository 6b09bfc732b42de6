/*
 * Singleton that the application and game activity call at each lifecycle stage to start and drive
 * services. App creation enables logging and initializes Firebase, analytics and the help desk.
 * Activity creation keeps a weak reference to the activity and then initializes native code,
 * networking, analytics (using manifest meta-data), payments and notifications. Later lifecycle
 * events go to ads and analytics, and destroy also releases payments. getGameActivity returns null
 * until onActivityCreated has run.
 */
package com.zenbevio.csharp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.plugin.analytics.AnalyticsControl;
import com.plugin.analytics.HelpShiftXManager;
import com.plugins.lib.base.NotchUtils;
import com.plugins.lib.firebase.FirebaseHelper;
import com.zenbevio.app.AceGameActivity;
import com.zenbevio.utils.PSNetwork;
import com.zenbevio.utils.Utils;

import java.lang.ref.WeakReference;

public class TLFSDKHelper {
    /**
     * The reference is weak so the static singleton does not keep a finished activity alive; get()
     * can return null once the activity has been collected.
     */
    private WeakReference<Activity> reference;

    /**
     * The holder class is loaded on the first getInstance call, and JVM class initialization
     * creates exactly one instance, with no locking.
     */
    public static TLFSDKHelper getInstance() {
        return TLFSDKHelperHolder.sInstance;
    }

    private static class TLFSDKHelperHolder {
        @SuppressLint("StaticFieldLeak")
        private final static TLFSDKHelper sInstance = new TLFSDKHelper();
    }

    private TLFSDKHelper(){}

    public Activity getGameActivity(){
        if (reference!=null){
            return reference.get();
        }else{
            return null;
        }
    }

    public void onAppCreated(Application application) {
        Utils.setLogEnable(true);
        FirebaseHelper.init(application);
        AnalyticsControl.initAnalytics(application);
        HelpShiftXManager.initHelpShift(application, "YOUR_HELPSHIFT_APP_ID", "support.example");
    }

    public void onActivityCreated(Activity activity) {
        reference = new WeakReference<>(activity);
        NotchUtils.useNotch(activity, true);
        NativeManager.init(activity);

        PSNetwork.init(activity);
        // These defaults stand only if the meta-data lookup below fails before assigning.
        String key = "";
        String server = "https://collect.example";
        // If the manifest has no meta-data block, metaData is null, the exception is caught and
        // the defaults remain. If the block exists but lacks a key, Bundle.getString returns null
        // for that value.
        try {
            ApplicationInfo appInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            key = appInfo.metaData.getString("Thinking_key");
            server = appInfo.metaData.getString("Thinking_server_url");
        } catch (Exception e) {
        }
        AnalyticsBridge.init( activity,key, server);
        GooglePayBridge.initPaySdk(activity);

        FirebaseNotification.init(activity);
        Notification.init(activity);
        // hasExtra is checked first so that an ordinary launch leaves the push-open value
        // untouched.
        if (activity.getIntent() != null && activity.getIntent().hasExtra("tag")) {
            String tag = activity.getIntent().getStringExtra("tag");
            Notification.setPushOpenValue(tag);
        }
        // Gives the help desk the same user id that analytics uses, so both services identify the
        // player the same way.
        HelpShiftXManager.setHelpShiftUserid(AnalyticsControl.getUserDistinctId(activity));
    }

    /**
     * Start, resume, pause and stop follow one pattern: an ads lifecycle event first, then the
     * matching analytics call.
     */
    public void onActivityStarted(Activity activity) {
        AdsBridge.onLifeCycleEvent(AdsBridge.EVENT_TYPE_START);
        AnalyticsBridge.onStart();
    }

    public void onActivityResumed(Activity activity) {
        AdsBridge.onLifeCycleEvent(AdsBridge.EVENT_TYPE_RESUME);
        AnalyticsBridge.onResume();
    }

    public void onActivityPaused(Activity activity) {
        AdsBridge.onLifeCycleEvent(AdsBridge.EVENT_TYPE_PAUSE);
        AnalyticsBridge.onPause();
    }

    public void onActivityStopped(Activity activity) {
        AdsBridge.onLifeCycleEvent(AdsBridge.EVENT_TYPE_STOP);
        AnalyticsBridge.onStop();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }


    /**
     * Releases the pay bridge that onActivityCreated initialized, between the ads and analytics
     * teardown.
     */
    public void onActivityDestroyed(Activity activity) {
        AdsBridge.onLifeCycleEvent(AdsBridge.EVENT_TYPE_DESTROY);
        GooglePayBridge.destroy();
        AnalyticsBridge.onDestroy();
    }

    /**
     * Tells callers which activity class hosts the game.
     */
    public Class<?> getGameActivityClass() {
        return AceGameActivity.class;
    }



}
