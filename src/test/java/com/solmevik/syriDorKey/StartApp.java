package com.solmevik.syriDorKey;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solmevik.syriDorKey.business.activity.InitDisclaimerActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The README's start command (not part of the test run): the host's part of a start, with the
 * server stand-in on this machine. Prints the screen that opens after the countdown; on a first
 * run that is the terms, which it agrees to, as a new user would, and then the key list.
 */
public class StartApp extends AppTestCase {

    @Test
    public void start() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Relies on the launch countdown ending within five seconds; otherwise next is null and
        // the next line throws.
        idle(Duration.ofSeconds(5));
        Intent next = shadowOf(launch).getNextStartedActivity();
        // Only a first run opens the terms; otherwise next already leads to the key list.
        if (next.getComponent().getClassName().equals(InitDisclaimerActivity.class.getName())) {
            InitDisclaimerActivity terms = Robolectric.buildActivity(InitDisclaimerActivity.class, next).setup().get();
            System.out.println("== " + text(terms.findViewById(R.id.toolbarTitle)) + " ==\n"
                    + terms.getString(R.string.disclaimer_text) + "\n[Agree]");
            terms.findViewById(R.id.agreeBn).performClick();
            next = shadowOf(terms).getNextStartedActivity();
        }
        // Built from whichever screen started it, so it gets that intent's extras.
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class, next).setup().get();
        idle(Duration.ZERO);
        System.out.println("== " + text(index.findViewById(R.id.toolbarTitle)) + " ==");
        RecyclerView list = index.findViewById(R.id.recyclerview);
        // Only rows the RecyclerView has laid out are children, so a long list prints just those.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            System.out.println(text(row.findViewById(R.id.userCode)) + "  " + text(row.findViewById(R.id.otpCode))
                    + "  " + text(row.findViewById(R.id.minuteValue)));
        }
        if (list.getChildCount() == 0) System.out.println(index.getString(R.string.empty_tip));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
