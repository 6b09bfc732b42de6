/*
 * Handles the broadcast that Notification.openNotice schedules through AlarmManager. It builds a
 * notification for the "tag" extra (-1 when absent) that opens the game activity class from
 * TLFSDKHelper. Tags 1 and 2 then schedule themselves again 86400 seconds, one day, later.
 */
package com.zenbevio.csharp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NoticeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Class myClass = TLFSDKHelper.getInstance().getGameActivityClass();
        int tag = intent.getIntExtra("tag", -1);
        NotificationBuilder notificationBuilder = new NotificationBuilder(context,tag );
        notificationBuilder.setIcon(R.mipmap.ic_small_icon)
                .setLargeIcon(context,R.mipmap.ic_launcher)
                .setColor("#be6b40")
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.notification_small_title))
                .showNotification(new Intent(context, myClass), tag);
        if(tag == 1 || tag == 2){
            Notification.resetNotic(context,"86400",String.valueOf(tag));
        }
    }
}
