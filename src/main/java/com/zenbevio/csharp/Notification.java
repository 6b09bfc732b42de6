/*
 * Schedules, cancels and reschedules local notices keyed by a numeric id, and handles the app's
 * push-enabled setting. On Android O and later a notice is a JobScheduler job run by AlarmService;
 * earlier versions use an AlarmManager broadcast to NoticeReceiver. In both cases the id serves as
 * the job id or request code and also travels as the "tag" extra. setNotice, closeNotic,
 * getPushStatus and setPushStatus use the static context from init, while openNotice and
 * resetNotic take a context argument.
 */
package com.zenbevio.csharp;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PersistableBundle;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.plugins.lib.firebase.FirebaseHelper;
import com.safedk.android.utils.Logger;
import com.zenbevio.utils.NotificationUtils;
import com.zenbevio.utils.PermissionUtils;

public class Notification {
    /**
     * 1000 * 60 * 60 * 24 = 86,400,000 milliseconds, one day.
     */
    public static final long NOTICE_DELAY = 1000 * 60 * 60 * 24;
    public static Context ctxt;
    public static String pushOpenValue = "-1";
    public static void init(Context c) {
        ctxt = c;
    }

    public static void setNotice(String delay, String id) {
        PermissionUtils.requestNotificationPermissions();
        // Cancels any pending notice with this id before scheduling, so repeated calls keep one
        // notice per id. id and delay must parse as ints, or NumberFormatException escapes to the
        // caller.
        clear(ctxt, Integer.parseInt(id));
        openNotice(ctxt, delay, id);
    }

    public  static  void resetNotic(Context mContext, String value, String id){
        // Skips the explicit clear. openNotice still cancels an existing job on O and later, and
        // on earlier versions am.set replaces an alarm that has a matching PendingIntent.
        openNotice(mContext,value,id);
    }

    public  static  void closeNotic(String id){
        clear(ctxt, Integer.parseInt(id));
    }


    public static void openNotice(Context context, String delay, String id) {

        if(context == null){
            return;
        }
        // delay is in seconds, so "86400" becomes 86,400,000 ms. The product is an int and fits
        // only for delays up to 2,147,483 seconds.
        int delayMillis = Integer.parseInt(delay) * 1000;
        int requestCodeInt = Integer.parseInt(id);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            if (jobScheduler == null) {
                return;
            }
            // The job id is the notice id, so this cancel and the one in clear target the same
            // job.
            jobScheduler.cancel(requestCodeInt);
            JobInfo.Builder builder = new JobInfo.Builder(requestCodeInt, new ComponentName(context.getPackageName(), AlarmService.class.getName()));
            // Setting the minimum latency and the override deadline to the same value asks for the
            // job to run delayMillis after scheduling, with no other constraints.
            builder.setMinimumLatency(delayMillis);
            builder.setOverrideDeadline(delayMillis);
            PersistableBundle extras = new PersistableBundle();
            // The id is carried in the job extras under "tag", the same key NoticeReceiver reads
            // from its intent.
            extras.putInt("tag", requestCodeInt);
            builder.setExtras(extras);
            jobScheduler.schedule(builder.build());
        } else {
            // 1.实例化闹钟管理者
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (am == null) {
                return;
            }
            // 2.创建跳转到接收页面的意图
            Intent intent = new Intent(context, NoticeReceiver.class);
            intent.putExtra("tag", requestCodeInt);
            PendingIntent pi;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The request code is the id, so each id gets its own PendingIntent and therefore
                // its own alarm.
                pi = PendingIntent.getBroadcast(context, requestCodeInt, intent, PendingIntent.FLAG_IMMUTABLE);
            } else {
                pi = PendingIntent.getBroadcast(context, requestCodeInt, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            // RTC_WAKEUP counts from wall-clock time and wakes the device when the alarm is due.
            am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delayMillis, pi);
        }
    }
    /**
     * Cancels the notice for an id. On the alarm path it rebuilds the PendingIntent exactly as
     * openNotice does, with the same receiver and request code. Extras do not take part in
     * PendingIntent matching, so this matches the scheduled one.
     */
    private static void clear(Context context, int requestCodeInt) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            if (jobScheduler != null) {
                jobScheduler.cancel(requestCodeInt);
            }
        } else {
            // 1.实例化闹钟管理者
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (am == null) {
                return;
            }
            // 2.创建跳转到接收页面的意图
            Intent intent = new Intent(context, NoticeReceiver.class);
            intent.putExtra("tag", requestCodeInt);
            PendingIntent pi;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                pi = PendingIntent.getBroadcast(context, requestCodeInt, intent, PendingIntent.FLAG_IMMUTABLE);
            } else {
                pi = PendingIntent.getBroadcast(context, requestCodeInt, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            if (pi != null) {
                am.cancel(pi);
            }
        }
    }

    public static String getPushOpenValue() {
        return pushOpenValue;
    }

    public static void setPushOpenValue(String pushOpenValue) {
        Notification.pushOpenValue = pushOpenValue;
    }

    public static boolean getPushStatus(){
        // Reports the system's per-app notification switch; if the check throws, it reports true.
        try {
            return NotificationManagerCompat.from(ctxt).areNotificationsEnabled();
        }catch (Exception e){

        }

        return  true;
    }

    public static void setPushStatus(boolean enable){
        FirebaseHelper.setPushStatus(enable);
        // The flag always goes to FirebaseHelper. Only when enabling while the system switch is
        // off does it send the user to settings to turn notifications on.
        if(enable && !getPushStatus()){
            try {
                // First tries the app notification settings screen, passing the package and
                // channel under the Settings keys and also as "app_package" and "app_uid". If
                // starting it throws, the app details screen opens instead.
                Intent intent = new Intent();
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, ctxt.getPackageName());
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, NotificationUtils.CHANNEL_ID);
                intent.putExtra("app_package", ctxt.getPackageName());
                intent.putExtra("app_uid", ctxt.getApplicationInfo().uid);
                startActivity(ctxt, intent);
            }catch (Exception e){
                e.printStackTrace();
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", ctxt.getPackageName(), null));
                startActivity(ctxt, intent);
            }
        }
    }

    public static void startActivity(Context context, Intent intent) {
        // Logs a fixed trace line, ignores a null intent, and otherwise starts the intent from the
        // given context.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
