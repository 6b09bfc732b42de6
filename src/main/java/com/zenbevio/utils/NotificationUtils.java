/*
 * Builds and posts local notifications on one channel, acting as a Context wrapper. The
 * constructor registers that channel on Android O and later. The fluent setters store display
 * options in fields, and sendNotification applies them: it checks notification permission, builds
 * with the platform builder on O and later or the compat builder below, ORs in any extra flags,
 * and posts under the caller's id. Options stay on the instance and apply to every later send
 * until changed.
 */
package com.zenbevio.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

public class NotificationUtils extends ContextWrapper {
    /**
     * Every notification from this class is posted on this one channel. On O and later the
     * channel's own sound, vibration and importance take precedence over the matching builder
     * values.
     */
    public final static String CHANNEL_ID = "1";//通知channel分类ID
    private final static String CHANNEL_NAME = "notice";//通知channel分类名
    /**
     * Fetched lazily by getManager and then reused.
     */
    private NotificationManager mManager;// 消息通知管理类

    private boolean ongoing = false;//属性：当此值为TRUE时，通知为常驻通知，用户无法清除。
    private RemoteViews remoteViews = null;//属性：自定义布局
    private PendingIntent intent = null;//属性：跳转处理
    private String ticker = "";//属性：滚动提示文字
    /**
     * 0 equals PRIORITY_DEFAULT, so leaving this unset keeps the default priority.
     */
    private int priority = 0;//属性：优先级，默认值为PRIORITY_DEFAULT
    private boolean onlyAlertOnce = false;//属性：若为TRUE,表示如果status bar已经有了这类通知，即使再来此类通知也不再提醒用户。
    /**
     * 0 means "not set": the builders apply when only when it is non-zero, otherwise the system's
     * posting time is used.
     */
    private long when = 0L;//属性：设置通知的时间，如想要notifications排序，不要用默认当前时间，设定好你需要的时间，即可以。
    private Uri sound = null;//属性：铃声
    /**
     * Both builders skip a value of 0, so setDefaults(0) stops any defaults from being applied.
     */
    private int defaults = Notification.DEFAULT_SOUND;//属性：默认提醒方式，默认为系统提示音
    /**
     * Only the O-and-later builder applies this pattern; the compat path does not use it.
     */
    private long[] pattern = null;//属性：震动
    /**
     * ORed into the built notification; null or empty leaves the builder's flags as they are.
     */
    private int[] flags;

    /**
     * The channel API exists only from O onward, hence the version check. Creating a channel whose
     * ID already exists changes only its name and description, so settings edited in
     * createNotificationChannel do not reach devices where the channel is already installed.
     */
    @SuppressLint({"NewApi", "ResourceAsColor"})
    public NotificationUtils(final Context base) {
        super(base);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            createNotificationChannel();
        }
    }

    /**
     * ******************************Android O 专用****************************************************************************************
     */
    @TargetApi(Build.VERSION_CODES.O)
    @SuppressLint("NewApi")
    private void createNotificationChannel() {
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
        channel.canBypassDnd();                                                 //可否绕过，请勿打扰模式
        channel.enableLights(true);                                             //闪光
        channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);        //锁屏不显示通知
        channel.setLightColor(Color.RED);                                       //指定闪光时的灯光颜色
        channel.canShowBadge();                                                 //桌面launcher消息角标
        channel.enableVibration(true);                                          //是否允许震动
        channel.getAudioAttributes();                                           //获取系统通知响铃声音配置
        channel.getGroup();                                                     //获取通知渠道组
        channel.setBypassDnd(true);                                             //设置可以绕过，请勿打扰模式
        // Read as off/on timings in milliseconds: wait 100, vibrate 100, pause 200.
        channel.setVibrationPattern(new long[]{100, 100, 200});                 //震动的模式
        channel.shouldShowLights();                                             //是否会闪光
        channel.setShowBadge(true);
        channel.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, Notification.AUDIO_ATTRIBUTES_DEFAULT); //设置通知出现时的声音，默认通知声音：Settings.System.DEFAULT_NOTIFICATION_URI
        // On O and later a notification needs a registered channel, so this runs in the
        // constructor before any sendNotification.
        getManager().createNotificationChannel(channel);                        //创建通知渠道
    }

    /**
     * 获取通知管理器
     */
    public NotificationManager getManager() {
        // Created on first use, so instances that never post skip the system-service lookup.
        if (mManager == null) {
            mManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }
        return mManager;
    }

    /**
     * 取消通知
     */
    public void clearNotification() {
        // Cancels every notification this app has shown, not only those posted through this
        // instance.
        getManager().cancelAll();
    }

    /** 发送通知接口
     * @param id 通知id（任意正整数）
     * @param title 通知标题
     * @param content 通知内容
     * @param icon 小图标id
     */
    public void sendNotification(int id, String title,String content, int icon) {
        // Returns without a signal when permission is missing, which can happen only on API 33 and
        // above. On older versions the check always passes.
        if (!PermissionUtils.isNotificationsEnabled(getApplicationContext())) {
            return;
        }
        Notification notification;
        //适配android O 通知渠道
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            notification = getChannelNotification(title,content,icon).build();
        } else {
            notification = getNotificationCompat(title,content,icon).build();
        }
        // For example, setFlags(Notification.FLAG_NO_CLEAR) adds that bit to FLAG_AUTO_CANCEL,
        // which setAutoCancel(true) already set.
        if (flags != null && flags.length > 0) {
            for (int i =0;i<flags.length;i++){
                notification.flags = notification.flags | flags[i];
            }
        }
        // Posting again with the same id replaces the earlier notification instead of adding
        // another.
        getManager().notify(id, notification);
    }

    /** 获取兼容通知对象
     * @param title 通知标题
     * @param content 通知内容
     * @param icon 小图标id
     */
    private NotificationCompat.Builder getNotificationCompat(String title,String content, int icon) {
        // The priority set below O is overwritten by setPriority(priority) further down. The field
        // defaults to 0, the same value, so the result differs only after setPriority has been
        // called.
        NotificationCompat.Builder builder;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID);
        } else {
            builder = new NotificationCompat.Builder(getApplicationContext());
            builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        }
        builder.setContentTitle(title);//标题
        builder.setContentText(content);//内容
        builder.setSmallIcon(icon);//小图标
        // The large icon is decoded from the same resource id. If that resource cannot be decoded
        // as a bitmap, decodeResource returns null and no large icon is shown.
        builder.setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), icon));//大图标
        builder.setPriority(priority);
        builder.setOnlyAlertOnce(onlyAlertOnce);
        builder.setOngoing(ongoing);
        //布局
        if (remoteViews != null) {
            builder.setContent(remoteViews);
        }
        if (intent != null) {
            builder.setContentIntent(intent);
        }
        if (ticker != null && ticker.length() > 0) {
            builder.setTicker(ticker);
        }
        if (when != 0){
            builder.setWhen(when);
        }
        if (sound != null) {
            builder.setSound(sound);
        }
        if (defaults != 0) {
            builder.setDefaults(defaults);
        }
        // A tap dismisses the notification.
        builder.setAutoCancel(true);
        return builder;
    }


    /** 获取适配android O 通知Builder
     * @param title 通知标题
     * @param content 通知内容
     * @param icon 小图标id
     */
    private Notification.Builder getChannelNotification(String title,String content,int icon) {
        // Applies the same fields as the compat builder, plus the vibration pattern, and binds the
        // notification to CHANNEL_ID.
        Notification.Builder notification = new Notification.Builder(getApplicationContext(), CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(icon)
                .setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), icon))
                .setOngoing(ongoing)
                .setPriority(priority)
                .setOnlyAlertOnce(onlyAlertOnce)
                .setAutoCancel(true);
        //布局
        if (remoteViews != null) {
            notification.setContent(remoteViews);
        }
        if (intent != null) {
            notification.setContentIntent(intent);
        }
        if (ticker != null && ticker.length() > 0) {
            notification.setTicker(ticker);
        }
        if (when != 0){
            notification.setWhen(when);
        }
        if (sound != null) {
            notification.setSound(sound);
        }
        if (defaults != 0) {
            notification.setDefaults(defaults);
        }
        if (pattern != null){
            notification.setVibrate(pattern);
        }

        return notification;
    }
    /**
     * Each setter stores one value and returns this for chaining, for example
     * setTicker("x").setWhen(t).sendNotification(1, "T", "C", iconId).
     */
    public NotificationUtils setOngoing(boolean ongoing) {
        this.ongoing = ongoing;
        return this;
    }

    public NotificationUtils setContent(RemoteViews remoteViews) {
        this.remoteViews = remoteViews;
        return this;
    }

    public NotificationUtils setContentIntent(PendingIntent intent) {
        this.intent = intent;
        return this;
    }

    public NotificationUtils setTicker(String ticker) {
        this.ticker = ticker;
        return this;
    }

    public NotificationUtils setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public NotificationUtils setOnlyAlertOnce(boolean onlyAlertOnce) {
        this.onlyAlertOnce = onlyAlertOnce;
        return this;
    }

    public NotificationUtils setWhen(long when) {
        this.when = when;
        return this;
    }

    public NotificationUtils setSound(Uri sound) {
        this.sound = sound;
        return this;
    }

    public NotificationUtils setDefaults(int defaults) {
        this.defaults = defaults;
        return this;
    }

    public NotificationUtils setVibrate(long[] pattern) {
        this.pattern = pattern;
        return this;
    }
    /**
     * Calling setFlags() with no arguments stores an empty array, which sendNotification treats as
     * no extra flags.
     */
    public NotificationUtils setFlags(int... flags) {
        this.flags = flags;
        return this;
    }
}
