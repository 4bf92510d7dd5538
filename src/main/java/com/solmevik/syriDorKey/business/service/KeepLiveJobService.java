/*
 * Schedules a persisted periodic job that runs this JobService. Each run only logs, and onStartJob
 * returns false, so the scheduler treats the run as finished at once. scheduleService cancels any
 * job with the same id before it schedules a new one.
 */
package com.solmevik.syriDorKey.business.service;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.util.Log;

public class KeepLiveJobService extends JobService {
    private static final String TAG = KeepLiveJobService.class.getSimpleName();

    /**
     * The same id is passed to cancel and to schedule, so calling scheduleService again replaces
     * the pending job instead of adding another.
     */
    private static final int JOB_ID = 1000;

    /**
     * Returning false tells the scheduler that no work continues after this method, so no
     * jobFinished call is expected.
     */
    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        Log.e(TAG, "onStartJob");
        return false;
    }

    /**
     * Returning false from onStopJob asks the scheduler not to retry the interrupted run.
     */
    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        Log.e(TAG, "onStopJob");
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy");
        Log.e(TAG, "MyJobService onDestroy " + this.toString());
    }

    /**
     * start a job scheduler
     */
    public static void scheduleService(Context context) {
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);

        JobInfo.Builder builder = new JobInfo.Builder(JOB_ID,
                new ComponentName(context.getPackageName(), KeepLiveJobService.class.getName()));
        // 设置设备重启时，也执行此Job
        builder.setPersisted(true);
        // 设置间隔时间
        builder.setPeriodic(5000);
        // NETWORK_TYPE_NONE sets no connectivity requirement, so the network state never holds the
        // job back.
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_NONE);
        // Cancelling first means a repeat call starts over with the builder's settings. Persisted
        // jobs also need the app to hold the RECEIVE_BOOT_COMPLETED permission.
        jobScheduler.cancel(JOB_ID);
        jobScheduler.schedule(builder.build());
    }
}
