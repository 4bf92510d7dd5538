package com.solmevik.syriDorKey;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.solmevik.syriDorKey.business.activity.InitDisclaimerActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class LaunchActivityTest extends AppTestCase {

    @Test
    public void countsDownAndOpensTheTermsOnFirstRun() {
        ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class).setup();
        LaunchActivity activity = controller.get();
        TextView count = activity.findViewById(R.id.count);
        idle(Duration.ofMillis(1000));
        assertEquals(activity.getString(R.string.launch_tip, "2"), count.getText().toString());
        idle(Duration.ofMillis(1000));
        assertEquals(activity.getString(R.string.launch_tip, "1"), count.getText().toString());
        idle(Duration.ofMillis(2000));
        assertEquals(InitDisclaimerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
