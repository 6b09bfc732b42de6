package com.zenbevio.csharp;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;

/**
 * Runs the notice jobs that Notification schedules on Android O and later: the notice is posted,
 * and repeating tags re-armed, by the same code NoticeReceiver runs before O.
 */
public class AlarmService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        Intent intent = new Intent(this, NoticeReceiver.class);
        intent.putExtra("tag", params.getExtras().getInt("tag", -1));
        new NoticeReceiver().onReceive(this, intent);
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
