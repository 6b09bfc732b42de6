/*
 * Static bridge that game code calls for device, app and platform services: package and version
 * info, storage and memory figures, locale, mail and share intents, vibration, clipboard, crash
 * reporting, push settings and the in-app review flow. Most methods read the static activity
 * stored by init, so init must run before them; onGameStart instead asks TLFSDKHelper for the
 * current game activity. Many methods catch errors, print them and return a default value. Intents
 * are started through the local startActivity helper, which skips a null intent.
 */
package com.zenbevio.csharp;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.plugin.analytics.HelpShiftXManager;
import com.plugins.lib.base.HookInspect;
import com.plugins.lib.base.NotchUtils;
import com.plugins.lib.base.Tools;
import com.plugins.lib.firebase.FirebaseHelper;
import com.safedk.android.utils.Logger;
import com.zenbevio.app.AceGameActivity;
import com.zenbevio.utils.PSNative;
import com.zenbevio.utils.PSNetwork;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Locale;
import java.util.UUID;

public class NativeManager {
    /**
     * Set only by init and shared by the methods below; it stays null until init runs, and methods
     * that dereference it directly then throw NullPointerException.
     */
    private static Activity mActivity;

    public static String getTouristID()
    {
        return AnalyticsBridge.getUserDistinctId();
    }


    public  static void init(Activity activity){
        // A later call replaces the stored activity for every method that follows.
        mActivity = activity;
    }


    public static void onGameStart(){
        Activity act = TLFSDKHelper.getInstance().getGameActivity();
        // Uses the activity tracked by TLFSDKHelper, not mActivity, and removes the splash only
        // when that activity is an AceGameActivity that is not finishing; otherwise nothing
        // happens.
        if(act != null && !act.isFinishing() && act instanceof  AceGameActivity ){
            ((AceGameActivity) act).removeSplashImage(1);
        }
    }

    public static String getDisplayMargin() {
        return NotchUtils.getDisplayMargin(mActivity);
    }

    public static String getAppPackageName(){
        return mActivity.getPackageName();
    }

    public static String getAppName(){
        String applicationName = "";
        // The label comes from the application info; if loading it throws, the empty string set
        // above is returned.
        try {
            CharSequence label = mActivity.getApplicationInfo().loadLabel(mActivity.getPackageManager());
            applicationName =  label.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return applicationName;
    }

    public static int getVersionCode(){

        // Falls back to 1 when the package lookup fails, just as getVersionName falls back to
        // "1.0.1".
        int versionCode = 1;
        try{
            String pkName = mActivity.getPackageName();
            versionCode = mActivity.getPackageManager().getPackageInfo(pkName, 0).versionCode;
        }catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String getVersionName(){
        String versionName = "1.0.1";
        try{
            String pkName = mActivity.getPackageName();
            versionName = mActivity.getPackageManager().getPackageInfo(pkName, 0).versionName;
        }catch( PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }
        return versionName;
    }

    public static String getPluginVersion() {
        return  Tools.getPluginVersion(mActivity);
    }

    public static int getPluginVersionCode() {
        return  Tools.getPluginVersionCode(mActivity);
    }

    public static void openURL(String url){
        PSNative.openURL(mActivity,url);
    }
    
    public static String randomUUID(){
        return UUID.randomUUID().toString();
    }
    
    public static String getOpenUDID(){
        return Tools.getUserId(mActivity);
    }


    public static void sendMail(String recipient , String subject ,String content)
    {
        try
        {
            // The subject and body are URI-encoded; the recipient is inserted as given.
            String uriText =
                    "mailto:" + recipient +
                            "?subject=" + Uri.encode( subject ) +
                            "&body=" + Uri.encode( content );
            Uri uri = Uri.parse(uriText);

            // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle that scheme.
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
            sendIntent.setData(uri);
            // Any failure here, such as ActivityNotFoundException when no app can handle the
            // intent, is caught and printed.
            startActivity(mActivity, Intent.createChooser(sendIntent, "Send email"));
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    public static boolean isHooked(){
        return HookInspect.isHooked(mActivity);
    }


    public static String getSignature(){
        return Tools.getSignature(mActivity);
    }


    /**
     * Free space on the data partition in MiB: block size times available blocks, divided by 1024
     * twice. For example, 4096-byte blocks and 524,288 free blocks give 2,147,483,648 bytes, which
     * returns 2048; integer division drops any remainder, so under 1 MiB gives 0.
     */
    public static long getROMAvailableSize(){
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        long availableBlocks = stat.getAvailableBlocksLong();
        return blockSize * availableBlocks / 1024 / 1024;
    }

    /**
     * Does nothing if the source is missing; an existing target file is overwritten. The streams
     * are closed on success and on error.
     */
    public static void copyFile(String oldPath, String newPath) {
        try {
            //如果原文件不存在
            if (!(new File(oldPath)).exists()) {
                return;
            }
            try (InputStream inStream = new FileInputStream(oldPath);
                 FileOutputStream fs = new FileOutputStream(newPath)) {
                byte[] buffer = new byte[1444];
                int byteread = 0;
                // read returns -1 at end of file, and each write uses only the byteread bytes just
                // filled, so the last, shorter chunk is copied without stale bytes from the
                // buffer.
                while ((byteread = inStream.read(buffer)) != -1) {
                    fs.write(buffer, 0, byteread);
                }
            }
        } catch (Exception e) {
            // Any exception, including failure to open the target, ends here with a printed
            // message and stack trace, so callers get no error back.
            System.out.println("复制单个文件操作出错");
            e.printStackTrace();
        }
    }

    /**
     * Runs on the UI thread, so the intent is started after this method has returned; failures
     * are printed.
     */
    public static void shareToFriends(final String url,final String shareTxt,final String dialogTitle,final String imgPath)
    {
        mActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                //******************************************分享文字+截图
                try{
                    Intent intent = new Intent();

                    intent.setAction(Intent.ACTION_SEND);
                    // The url goes in as the shared text and shareTxt as the subject.
                    intent.putExtra(Intent.EXTRA_TEXT, url);
                    intent.putExtra(Intent.EXTRA_SUBJECT, shareTxt);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


                        // With an image path the image is shared only if the copy to share.png
                        // succeeds; if it fails, the text is shared.
                        if (imgPath!= null && !imgPath.equals("")){
                            // share.png in the external storage root is overwritten on each call
                            // that has an image path.
                            copyFile( imgPath,Environment.getExternalStorageDirectory()+"/share.png");

                            File shareFile=new File(Environment.getExternalStorageDirectory()+"/share.png");
                            //获取目标文件的Uri和设置Type类型图片还是文字
                            if(shareFile.exists()&&shareFile.isFile()) {
                                intent.setType("image/png");
                                Uri shareFileUri = Uri.fromFile(shareFile);
                                intent.putExtra(Intent.EXTRA_STREAM, shareFileUri);
                            }else{
                                intent.setType("text/plain");
                            }
                        }else{
                            intent.setType("text/plain");
                        }

                        startActivity(mActivity, Intent.createChooser(intent, dialogTitle));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    public static String getSysLanguage(){
        String language = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry();
        // Chinese is split by country: zh with CN gives "zhs", zh with any other country gives
        // "zht". Other languages pass through unchanged, so en_US gives "en".
        if(language.equals("zh")){
            if(country.equals("CN")){
                language = language+"s";
            }else {
                language = language+"t";
            }
        }

        return language;
    }

    public static long getAppInstallTime(){
        return Tools.getFirstInstallTime(mActivity);
    }

    public static String getDeviceModel(){
        String deviceModel = "";
        try {
            // Brand and model joined by a hyphen; brand "acme" and model "X1" give "acme-X1".
            deviceModel = Build.BRAND + "-"+Build.MODEL;
        }catch (Exception e){
            e.printStackTrace();
        }

        return  deviceModel;
    }


    public static String getDeviceOSVersion(){
        String deviceOSVersion = "";
        try {
            deviceOSVersion = String.valueOf(android.os.Build.VERSION.RELEASE);
        }catch (Exception e){
            e.printStackTrace();
        }
        return  deviceOSVersion;
    }

    public static String getNetworkCountryIso(){
        String networkCountryIso = "";
        try {
            // Reads the default locale's country, not the mobile network, so the value follows the
            // device locale.
            Locale locale = Locale.getDefault();
            networkCountryIso = String.valueOf(locale.getCountry());
        }catch (Exception e){
            e.printStackTrace();
        }
        return networkCountryIso;
    }

    public static void setPushStatus (boolean enable){
        // Notification forwards the flag to Firebase and may open the system notification
        // settings.
        Notification.setPushStatus(enable);
    }

    public static String getPushOpenValue() {
        return Notification.getPushOpenValue();
    }

    public static void logToNative(String msg){
        Log.e("logToNative",msg);
    }

    public static  void vibrate(int time) {
        PSNative.vibrate(mActivity,time);
    }

    public static int getInternetConnectionStatus() {
        return PSNetwork.getInternetConnectionStatus();
    }

    public static void reportCrash(String error){
        Exception excep=new Exception();
        final StackTraceElement traceEle[]={new StackTraceElement("","",error,0)};
        excep.setStackTrace(traceEle);
        FirebaseCrashlytics.getInstance().recordException(excep);
    }

    public static void setCrashUserId(String userId){
        FirebaseCrashlytics.getInstance().setUserId(userId);
    }

    public static void setCrashString(String key,String val){
        FirebaseCrashlytics.getInstance().setCustomKey(key,val);
    }

    public static void setCrashBool(String key,boolean val){
        FirebaseCrashlytics.getInstance().setCustomKey(key,val);
    }

    public static void testCrash(){
        // Throws on the UI thread, outside any try, so the app crashes there rather than in the
        // caller's thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                throw new RuntimeException("Test Crash");
            }
        });
    }

    public static void copyClipboardByText(String content) {
        PSNative.copyClipboardByText(mActivity,content);
    }

    public static void naiteReView(){
        // Asks Play for review info and launches the review flow over mActivity only if that
        // request succeeds. The listeners only print the outcome, and a failed request prints one
        // line and shows nothing.
        ReviewManager manager = ReviewManagerFactory.create(mActivity);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {

                // We got the ReviewInfo object
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(mActivity, reviewInfo);
                flow.addOnFailureListener(v->{
                        System.out.println("ramo ============================= 失败");
                    });

                flow.addOnSuccessListener(v->{
                    System.out.println("ramo ============================= 成功");
                });


                flow.addOnCompleteListener(toTask->{
                    System.out.println("ramo ============================= 完成");
                });
            } else {
                System.out.println("ramo ============================= 跳转网页");
            }
        });
    }

    public static void openHelpshiftView(boolean debug){
        // Returns without effect until init has set mActivity.
        if(mActivity ==null){
            return;
        }
        HelpShiftXManager.showFAQs(mActivity,null);
    }

    public static int getBuildSdkInt(){
        return android.os.Build.VERSION.SDK_INT;
    }


    public static int getTotalMemorySize(){
        return PSNative.getTotalMemorySize(mActivity);
    }

    public static int getFreeMemorySize() {
        return PSNative.getFreeMemorySize(mActivity);
    }

    public static String getAppChannel() {
        return "";
    }

    public static void startActivity(Activity activity, Intent intent) {
        // Logs a fixed trace line first. A null intent is skipped, and a missing handler throws
        // ActivityNotFoundException to the caller, which the callers in this class catch.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

}
