/*
 * Wraps the build of one notification. The constructor picks NotificationCompat.Builder before
 * Android O, or the platform builder plus a NotificationChannel from O on. Only the constructor
 * sets the builders, so exactly one is non-null and each chained setter checks both. The tag sets
 * the channel id and whether sound plays. showNotification then adds a content intent and optional
 * custom layouts, creates the channel on O and later, and posts the notification.
 */
package com.zenbevio.csharp;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.plugins.lib.base.SharedPreferencesUtils;
import com.zenbevio.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

public class NotificationBuilder {
    private android.app.Notification.Builder mBuilder = null;
    private NotificationCompat.Builder mCompatBuilder = null;
    /**
     * Set only on O and later; showNotification registers it before posting.
     */
    private NotificationChannel mChannel = null;
    private Context mContext;

    public NotificationBuilder(Context context,int tag) {
        mContext = context;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            mCompatBuilder = new NotificationCompat.Builder(mContext);
            // Before O, any tag except 0 gets the default sound, and tag 0 gets none.
            if(tag != 0){
                mCompatBuilder.setDefaults(android.app.Notification.DEFAULT_SOUND);
            }
            mCompatBuilder.setAutoCancel(true);
        } else {
            // The channel id is the tag as a string; tag 2 uses channel "2", matching the channel
            // created below.
            mBuilder = new android.app.Notification.Builder(mContext, String.valueOf(tag));
            mBuilder.setAutoCancel(true);
            // Set for every tag, but on O and later the channel's sound decides what plays, which
            // is why tag 0 gets a channel with its sound cleared.
            mBuilder.setDefaults(android.app.Notification.DEFAULT_SOUND);

            if(tag != 0){
                // Tags other than 0 get default importance and the default notification sound; tag
                // 0 below gets low importance and no sound.
                mChannel = new NotificationChannel(String.valueOf(tag), "notice", NotificationManager.IMPORTANCE_DEFAULT);
                mChannel.enableLights(true);
                mChannel.setShowBadge(true);
                mChannel.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, android.app.Notification.AUDIO_ATTRIBUTES_DEFAULT);
            }else {
                mChannel = new NotificationChannel(String.valueOf(tag), "notice", NotificationManager.IMPORTANCE_LOW);
                mChannel.enableLights(true);
                mChannel.setShowBadge(true);
                mChannel.setSound(null, null);
            }
        }
    }

    public NotificationBuilder setIcon(int drawableResId) {
        if (mCompatBuilder != null) {
            mCompatBuilder.setSmallIcon(drawableResId);
        }
        if (mBuilder != null) {
            mBuilder.setSmallIcon(drawableResId);
        }
        return this;
    }

    public NotificationBuilder setLargeIcon(Context context, int drawableResId) {
        if (mCompatBuilder != null) {
            // Decodes the resource into a bitmap for whichever builder is set.
            mCompatBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), drawableResId));
        }
        if (mBuilder != null) {
            mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), drawableResId));
        }
        return this;
    }

    public NotificationBuilder setColor(String color) {
        if (mCompatBuilder != null) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such
            // as one without the leading '#'.
            mCompatBuilder.setColor(Color.parseColor(color));
        }
        if (mBuilder != null)

            mBuilder.setColor(Color.parseColor(color));

        return this;
    }

    public NotificationBuilder setContentTitle(String title) {
        if (mCompatBuilder != null) {
            mCompatBuilder.setContentTitle(title);
        }
        if (mBuilder != null) {
            mBuilder.setContentTitle(title);
        }
        return this;
    }

    public NotificationBuilder setContentText(String content) {
        if (mCompatBuilder != null) {
            mCompatBuilder.setContentText(content);
        }
        if (mBuilder != null) {
            mBuilder.setContentText(content);
        }
        return this;
    }

    public void showNotification(Intent intent, int index) {
        // Posts nothing without an intent or while the app's notifications are disabled.
        if (intent == null) {
            return;
        }
        if (!PermissionUtils.isNotificationsEnabled(mContext)) {
            return;
        }
        // The index goes along as the "tag" extra to the activity that opens.
        intent.putExtra("tag", index);

        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On M and later the PendingIntent is also immutable; FLAG_UPDATE_CURRENT still puts
            // the new "tag" extra into one that already exists.
            flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        }

        // Request code 0 is used for every notice, so intents to the same activity share one
        // PendingIntent, which FLAG_UPDATE_CURRENT refreshes.
        PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, intent, flags);
        NotificationManager mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        List<Integer> list = getLayoutByTag();
        // Index 0 is the small layout and index 1 the big one, in the order getLayoutByTag adds
        // them.
        int notificationSmallLayout = list.get(0);
        int notificationBigLayout = list.get(1);
        if (mNotificationManager != null) {
            SharedPreferencesUtils mySharedPreferences = new SharedPreferencesUtils(mContext, "NoticePushType");
            // pushType is "2" when nothing is stored in the NoticePushType preferences, which
            // turns on custom layouts for indexes 1 and 2.
            String type = mySharedPreferences.get("pushType", "2");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mBuilder.setContentIntent(contentIntent);
                // Custom layouts apply only when pushType is "2" and the index is 1 or 2; other
                // notices use the standard title and text.
                if ((("2".equals(type)) && (index == 1 || index == 2))) {//default
                    RemoteViews smallView = new RemoteViews(mContext.getPackageName(), notificationSmallLayout);
                    mBuilder.setCustomContentView(smallView);
                    RemoteViews bigView = new RemoteViews(mContext.getPackageName(), notificationBigLayout);
                    mBuilder.setCustomBigContentView(bigView);
                }
                // The channel must exist before notify on O and later. Creating a channel whose id
                // already exists does not change its importance or sound, so changes to those
                // settings reach only a new channel id.
                mNotificationManager.createNotificationChannel(mChannel);
                // Every notice uses notification id 0, so a new one replaces the one already
                // shown.
                mNotificationManager.notify(0, mBuilder.build());
            } else {
                mCompatBuilder.setContentIntent(contentIntent);
                // && binds tighter than ||, so this is the same test as in the O branch: pushType
                // "2" with index 1 or 2.
                if ((type.equals("2")) && (index == 1) || (type.equals("2")) && (index == 2)) {
                    RemoteViews smallView = new RemoteViews(mContext.getPackageName(), notificationSmallLayout);
                    mCompatBuilder.setCustomContentView(smallView);
                    RemoteViews bigView = new RemoteViews(mContext.getPackageName(), notificationBigLayout);
                    mCompatBuilder.setCustomBigContentView(bigView);
                }
                mNotificationManager.notify(0, mCompatBuilder.build());
            }
        }
    }

    /**
     * Returns the small layout id and then the big one; the result does not depend on any field.
     */
    private List<Integer> getLayoutByTag() {
        List<Integer> layoutList = new ArrayList<>();
        layoutList.add(R.layout.notification_small);
        layoutList.add(R.layout.notification_big);
        return layoutList;
    }
}
