/*
 * Robolectric tests of the launch countdown and the first-run terms screen. LaunchActivity counts
 * down once per second; when the count runs out or is tapped, it opens InitDisclaimerActivity, or
 * IndexActivity once app().isNoShowTc() is true. The terms screen's agree button sets that flag,
 * and disagree leaves it unset.
 */
package com.solmevik.syriDorKey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.solmevik.syriDorKey.business.activity.InitDisclaimerActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class LaunchActivityTest extends AppTestCase {

    @Test
    public void countsDownAndOpensTheTermsOnFirstRun() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        TextView count = activity.findViewById(R.id.count);
        // Each second lowers the shown number: 2, then 1, then 0 after three seconds, and only the
        // fourth second starts the terms screen and finishes the launcher.
        idle(Duration.ofMillis(1000));
        assertEquals(activity.getString(R.string.launch_tip, "2"), count.getText().toString());
        idle(Duration.ofMillis(1000));
        assertEquals(activity.getString(R.string.launch_tip, "1"), count.getText().toString());
        idle(Duration.ofMillis(1000));
        assertEquals(activity.getString(R.string.launch_tip, "0"), count.getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        idle(Duration.ofMillis(1000));
        assertEquals(InitDisclaimerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTapSkipsTheWaitToTheKeyListOnceTheTermsAreAgreed() {
        app().setNoShowTc(true);
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        activity.findViewById(R.id.count).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());
        // The key list opens as a new task with the old one cleared, so back does not return to
        // the launcher.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
    }

    @Test
    public void aTapBeforeTheCountdownOpensTheNextScreenOnce() {
        ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class).setup();
        LaunchActivity activity = controller.get();
        activity.findViewById(R.id.count).performClick();
        assertEquals(InitDisclaimerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // After a tap has already navigated, destroying the activity and letting 5 seconds pass
        // must start nothing more, so the countdown cannot open a second screen.
        controller.pause().stop().destroy();
        idle(Duration.ofSeconds(5));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void agreeingToTheTermsIsKeptAndOpensTheKeyList() {
        InitDisclaimerActivity terms = Robolectric.buildActivity(InitDisclaimerActivity.class).setup().get();
        terms.findViewById(R.id.agreeBn).performClick();
        // Agreeing stores the flag, so later launches skip the terms.
        assertTrue(app().isNoShowTc());
        assertEquals(IndexActivity.class.getName(), shadowOf(terms).getNextStartedActivity().getComponent().getClassName());
        assertTrue(terms.isFinishing());
    }

    @Test
    public void disagreeingClosesTheAppAndAsksAgainNextTime() {
        InitDisclaimerActivity terms = Robolectric.buildActivity(InitDisclaimerActivity.class).setup().get();
        terms.findViewById(R.id.disagreeBn).performClick();
        assertTrue(terms.isFinishing());
        assertNull(shadowOf(terms).getNextStartedActivity());
        // The flag stays false, so the next launch shows the terms again.
        assertFalse(app().isNoShowTc());
    }
}
