/*
 * Robolectric tests of app-wide background work. A connectivity broadcast makes the app fetch
 * client details from the fake server and copy them into the shared ApiInfo request structures,
 * and a wifi-only setup still triggers that fetch. The push token is sent once per acknowledged
 * key, and a persisted periodic keep-alive job exists from start. Each test counts calls in the
 * server's request log by endpoint name.
 */
package com.solmevik.syriDorKey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.solmevik.syriDorKey.business.service.KeepLiveJobService;
import com.solmevik.syriDorKey.business.util.ApiInfo;

import java.util.TimeZone;

import org.junit.Test;

public class AppServicesTest extends AppTestCase {

    @Test
    public void aConnectivityChangeFetchesTheClientInfoIntoEveryRequest() {
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The IP arrives asynchronously, so the test waits on the static getter before checking
        // that the same value reached each request structure.
        await(() -> "127.0.0.1".equals(ApiInfo.getCLIENTIP()));
        ApiInfo info = AppContext.getApiInfo();
        assertEquals("127.0.0.1", info.activateInfo.clientIP);
        assertEquals("Loopback,This machine,", info.reqLoginField.location);
        assertEquals(TimeZone.getDefault().getID(), info.deleteKeyInfo.timeZone);
    }

    @Test
    public void aWifiOnlyDeviceFetchesTheClientInfoToo() {
        ConnectivityManager manager = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wifi is marked connected and the mobile entry removed, leaving wifi as the only network
        // the broadcast handler can find.
        shadowOf(manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)).setConnectionStatus(NetworkInfo.State.CONNECTED);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        // The start's own request may arrive after the server was reset.
        settle();
        // Counting from this baseline means only the broadcast's own request satisfies the wait;
        // with 3 logged here, the test waits for 4.
        int atStart = server.requests("clientinfo").size();
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await(() -> server.requests("clientinfo").size() == atStart + 1);
    }

    @Test
    public void thePushTokenIsRegisteredForEachActivatedKey() {
        storeKey("KGIASIA", "A1000001", true);
        storeKey("KGIWM", "B2000002", true);
        // Only keys stored with true are acknowledged; this false one must keep an empty
        // deviceToken at the end.
        storeKey("KGIWM", "B2000003", false);
        // each acknowledged key registers the token it has (none yet)
        await(() -> server.requests("devicetoken").size() == 2);
        settle();
        AppContext.setmDeviceToken("push-token-1");
        await(() -> "push-token-1".equals(key("KGIASIA", "A1000001").deviceToken)
                && "push-token-1".equals(key("KGIWM", "B2000002").deviceToken));
        assertEquals("", key("KGIWM", "B2000003").deviceToken);
        // Two registrations without a token, plus one with it for each of the two acknowledged
        // keys, gives 4.
        assertEquals(4, server.requests("devicetoken").size());
    }

    @Test
    public void theKeepAliveJobIsScheduledAtStart() {
        JobScheduler scheduler = (JobScheduler) app().getSystemService(JobScheduler.class);
        // 1000 is the job id looked up; the job must target KeepLiveJobService, survive reboots
        // and repeat.
        JobInfo job = scheduler.getPendingJob(1000);
        assertEquals(KeepLiveJobService.class.getName(), job.getService().getClassName());
        assertTrue(job.isPersisted());
        assertTrue(job.isPeriodic());
    }
}
