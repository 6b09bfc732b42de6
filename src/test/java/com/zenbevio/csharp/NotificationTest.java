/*
 * Exercises the local notice path from end to end. Notification.setNotice schedules a JobScheduler
 * job keyed by the tag, runJob hands that job's extras to AlarmService as the system would, and
 * AlarmService posts the notice through NoticeReceiver. Each test first grants POST_NOTIFICATIONS
 * and starts AceGameActivity, then checks pending jobs and posted notices through Robolectric
 * shadows. The pushType preference and the tag choose between the custom small and big layouts and
 * a plain notice; tag 2 is scheduled again a day later.
 */
package com.zenbevio.csharp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.os.PersistableBundle;

import com.zenbevio.app.AceGameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;

/** Local notices: scheduled as jobs, posted by AlarmService, repeating tags re-armed. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    private Application app;
    private AceGameActivity activity;
    private JobScheduler scheduler;
    private NotificationManager notifications;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        activity = Robolectric.buildActivity(AceGameActivity.class).setup().get();
        scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Runs the scheduled job the way the system would, with the JobInfo's extras. */
    private void runJob(int id) throws Exception {
        // The job is read before it is cancelled, since here the test plays the system; after the
        // cancel, any pending job with this id can only come from the receiver scheduling it
        // again.
        JobInfo job = scheduler.getPendingJob(id);
        scheduler.cancel(id);
        // JobParameters has no public constructor, so the declared one with the most parameters is
        // taken by reflection and filled by type: ints get the job id, booleans false and the
        // PersistableBundle the job's extras, while any other parameter stays null.
        Constructor<?> widest = JobParameters.class.getDeclaredConstructors()[0];
        for (Constructor<?> c : JobParameters.class.getDeclaredConstructors()) {
            if (c.getParameterCount() > widest.getParameterCount()) {
                widest = c;
            }
        }
        Class<?>[] types = widest.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            if (types[i] == int.class) {
                args[i] = id;
            } else if (types[i] == boolean.class) {
                args[i] = false;
            } else if (types[i] == PersistableBundle.class) {
                args[i] = job.getExtras();
            }
        }
        widest.setAccessible(true);
        AlarmService service = Robolectric.setupService(AlarmService.class);
        // onStartJob returning false means the work finished within the call and the job needs no
        // later callback.
        assertFalse(service.onStartJob((JobParameters) widest.newInstance(args)));
    }

    @Test
    public void noticeIsScheduledPostedAndReArmed() throws Exception {
        // The first argument is a delay in seconds, 60 giving 60000 ms minimum latency; the second
        // is the tag, used as the job id.
        Notification.setNotice("60", "2");
        JobInfo job = scheduler.getPendingJob(2);
        assertEquals(60000, job.getMinLatencyMillis());
        assertEquals(AlarmService.class.getName(), job.getService().getClassName());
        // Clears the job so the second setNotice below starts from an empty scheduler.
        scheduler.cancelAll();

        Notification.setNotice("60", "2");
        runJob(2);
        // With the default preferences and tag 2, the notice uses the custom small and big layouts
        // and the app name as its title.
        android.app.Notification posted = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Ace Game", shadowOf(posted).getContentTitle().toString());
        assertEquals(R.layout.notification_small, posted.contentView.getLayoutId());
        assertEquals(R.layout.notification_big, posted.bigContentView.getLayoutId());
        // After posting, tag 2 is pending again one day ahead, 86400000 ms, and no job appears for
        // tag 1.
        assertEquals(86400000, scheduler.getPendingJob(2).getMinLatencyMillis());
        assertNull(scheduler.getPendingJob(1));
    }

    @Test
    public void plainLayoutForOtherTypeOrTagAndNoReArm() throws Exception {
        // pushType 1 gives a plain notice, with no custom content view, for tag 1.
        app.getSharedPreferences("NoticePushType", Context.MODE_PRIVATE).edit().putString("pushType", "1").commit();
        Notification.setNotice("5", "1");
        runJob(1);
        assertNull(shadowOf(notifications).getAllNotifications().get(0).contentView);

        // pushType 2 with tag 3 also gives a plain notice; the channel id is the tag, and tag 3 is
        // not scheduled again.
        app.getSharedPreferences("NoticePushType", Context.MODE_PRIVATE).edit().putString("pushType", "2").commit();
        Notification.setNotice("5", "3");
        runJob(3);
        assertNull(shadowOf(notifications).getAllNotifications().get(0).contentView);
        assertEquals("3", notifications.getNotificationChannel("3").getId());
        assertNull(scheduler.getPendingJob(3));
    }

    @Test
    public void closeCancelsAndNoPermissionPostsNothing() throws Exception {
        Notification.setNotice("5", "4");
        // closeNotic removes the pending job for that tag.
        Notification.closeNotic("4");
        assertNull(scheduler.getPendingJob(4));

        // Without the permission the job still runs, but nothing is posted.
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Notification.setNotice("5", "5");
        runJob(5);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    @Test
    public void pushStatusOpensSettingsWhenBlocked() {
        // getPushStatus follows whether notifications are enabled. While they are,
        // setPushStatus(true) starts nothing; once they are blocked, true opens the app
        // notification settings, while false opens nothing and stores push_enabled false in the
        // FirebaseHelper preferences.
        assertTrue(Notification.getPushStatus());
        NativeManager.setPushStatus(true);
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(notifications).setNotificationsEnabled(false);
        assertFalse(Notification.getPushStatus());
        NativeManager.setPushStatus(true);
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
        NativeManager.setPushStatus(false);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(app.getSharedPreferences("FirebaseHelper", Context.MODE_PRIVATE).getBoolean("push_enabled", true));
    }
}
