/*
 * Stand-in for androidx.core's NotificationCompat, which no registry here serves: its Builder hands
 * each call the plug-in makes on to the framework's Notification.Builder.
 */
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

public class NotificationCompat {
    public static final int PRIORITY_DEFAULT = 0;

    public static class Builder {
        private final Notification.Builder mBuilder;

        @SuppressWarnings("deprecation")
        public Builder(Context context) {
            mBuilder = new Notification.Builder(context);
        }

        @SuppressWarnings("deprecation")
        public Builder(Context context, String channelId) {
            mBuilder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? new Notification.Builder(context, channelId) : new Notification.Builder(context);
        }

        public Builder setDefaults(int defaults) { mBuilder.setDefaults(defaults); return this; }

        public Builder setAutoCancel(boolean autoCancel) { mBuilder.setAutoCancel(autoCancel); return this; }

        public Builder setSmallIcon(int icon) { mBuilder.setSmallIcon(icon); return this; }

        public Builder setLargeIcon(Bitmap icon) { mBuilder.setLargeIcon(icon); return this; }

        public Builder setColor(int argb) { mBuilder.setColor(argb); return this; }

        public Builder setContentTitle(CharSequence title) { mBuilder.setContentTitle(title); return this; }

        public Builder setContentText(CharSequence text) { mBuilder.setContentText(text); return this; }

        public Builder setContentIntent(PendingIntent intent) { mBuilder.setContentIntent(intent); return this; }

        /**
         * Unlike androidx, which keeps custom views and applies them itself on releases before
         * Android 7.0, this stub calls the framework's setCustomContentView and
         * setCustomBigContentView directly, and those methods exist only from API 24.
         */
        public Builder setCustomContentView(RemoteViews views) { mBuilder.setCustomContentView(views); return this; }

        public Builder setCustomBigContentView(RemoteViews views) { mBuilder.setCustomBigContentView(views); return this; }

        public Builder setPriority(int priority) { mBuilder.setPriority(priority); return this; }

        public Builder setOnlyAlertOnce(boolean onlyAlertOnce) { mBuilder.setOnlyAlertOnce(onlyAlertOnce); return this; }

        public Builder setOngoing(boolean ongoing) { mBuilder.setOngoing(ongoing); return this; }

        public Builder setContent(RemoteViews views) { mBuilder.setCustomContentView(views); return this; }

        public Builder setTicker(CharSequence ticker) { mBuilder.setTicker(ticker); return this; }

        public Builder setWhen(long when) { mBuilder.setWhen(when); return this; }

        @SuppressWarnings("deprecation")
        public Builder setSound(Uri sound) { mBuilder.setSound(sound); return this; }

        public Notification build() {
            return mBuilder.build();
        }
    }
}
