/*
 * Follows a login that waits for this device's approval, from the poll that finds it to the screen
 * where it is confirmed or denied. With a stored active key and the index screen open, the server
 * object starts a login. nextLoginScreen then takes the LoginVerifyActivity intent that the poll
 * started and builds that screen. The last test drives SwitchBackgroundCallbacks by hand to show
 * which screens poll and that one session starts one screen.
 */
package com.solmevik.syriDorKey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.solmevik.syriDorKey.business.activity.LoginVerifyActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class LoginApprovalTest extends AppTestCase {

    /**
     * The login screen that the next poll opens.
     */
    private static ActivityController<LoginVerifyActivity> nextLoginScreen() {
        // Five seconds are idled so the poll can run. Every started intent is then drained, and
        // the last one aimed at LoginVerifyActivity is kept; intents for other screens are
        // dropped, and await repeats the drain until one is found.
        idle(Duration.ofSeconds(5));
        final Intent[] login = new Intent[1];
        await(() -> {
            for (Intent intent; (intent = shadowOf(app()).getNextStartedActivity()) != null; ) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(LoginVerifyActivity.class.getName())) {
                    login[0] = intent;
                }
            }
            return login[0] != null;
        });
        return Robolectric.buildActivity(LoginVerifyActivity.class, login[0]).setup();
    }

    /**
     * Drains the started-activity queue and returns how many intents it held, so a later count
     * starts from zero.
     */
    private static int startedActivities() {
        int count = 0;
        while (shadowOf(app()).getNextStartedActivity() != null) count++;
        return count;
    }

    @Test
    public void aWaitingLoginIsConfirmedWithTheKeysCurrentCode() {
        storeKey("KGIASIA", "A1000001", true);
        IndexActivityTest.open();
        String session = server.startLogin("KGIASIA", "A1000001", "Windows PC", "Chrome", "Hong Kong,Central,,Extra");
        LoginVerifyActivity screen = nextLoginScreen().get();
        String info = ((TextView) screen.findViewById(R.id.loginInfo)).getText().toString();
        // The info masks A1000001 to its last four digits and joins device and browser with a
        // space. It cuts the location to "Hong Kong,Central", since the third part is blank and
        // "Extra" is the fourth.
        assertTrue(info, info.contains("*******0001") && info.contains("Windows PC Chrome") && info.contains("Hong Kong,Central\n"));
        screen.findViewById(R.id.confirmBn).performClick();
        await(() -> "confirmed".equals(server.sessionState(session)));
        await(screen::isFinishing);
    }

    @Test
    public void aDeniedLoginIsRefused() {
        storeKey("KGIASIA", "A1000001", true);
        IndexActivityTest.open();
        String session = server.startLogin("KGIASIA", "A1000001", "Mac", "Safari", "Taipei");
        LoginVerifyActivity screen = nextLoginScreen().get();
        screen.findViewById(R.id.denyBn).performClick();
        await(() -> "denied".equals(server.sessionState(session)));
        await(screen::isFinishing);
    }

    @Test
    public void aLoginLeftUndecidedIsShownAgainAfterItsScreenCloses() {
        storeKey("KGIASIA", "A1000001", true);
        IndexActivityTest.open();
        String session = server.startLogin("KGIASIA", "A1000001", "Mac", "Safari", "Taipei");
        ActivityController<LoginVerifyActivity> first = nextLoginScreen();
        // While the first screen is still open, ten idle seconds add no reqlogin polls.
        int polls = server.requests("reqlogin").size();
        idle(Duration.ofSeconds(10));
        settle();
        assertEquals(polls, server.requests("reqlogin").size());
        // Once that screen is destroyed, the undecided session is found again and opens a new
        // screen with the same session ID.
        first.pause().stop().destroy();
        assertEquals(session, nextLoginScreen().get().getSessionID());
    }

    @Test
    public void pollsWhileACountedScreenIsInFrontAndShowsEachSessionOnce() {
        storeKey("KGIASIA", "A1000001", true);
        SwitchBackgroundCallbacks callbacks = new SwitchBackgroundCallbacks(app());
        // Starting LaunchActivity triggers no poll, while starting IndexActivity triggers exactly
        // one reqlogin request.
        callbacks.onActivityStarted(Robolectric.buildActivity(LaunchActivity.class).get());
        settle();
        assertTrue(server.requests("reqlogin").isEmpty());
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).get();
        callbacks.onActivityStarted(index);
        await(() -> server.requests("reqlogin").size() == 1);

        String waiting = "{\"errorCode\":0,\"brokerID\":\"KGIASIA\",\"userCode\":\"A1000001\",\"sessionID\":\"%s\"}";
        // The same waiting answer, delivered twice, starts only one screen.
        callbacks.callback.onSuccess(String.format(waiting, "session-1"));
        callbacks.callback.onSuccess(String.format(waiting, "session-1"));
        idle(Duration.ZERO);
        assertEquals(1, startedActivities());

        // After the index screen stops, an answer for a new session-2 starts no screen.
        callbacks.onActivityStopped(index);
        callbacks.callback.onSuccess(String.format(waiting, "session-2"));
        idle(Duration.ZERO);
        assertEquals(0, startedActivities());
        // rmReqSession is static, so session-1 is removed here to keep the record that suppressed
        // the duplicate from carrying into other tests.
        SwitchBackgroundCallbacks.rmReqSession("session-1");
    }
}
