/*
 * Checks the screen that lists keys by user, with one row per UserBean delivered by intent, and
 * its two ways of closing. forUser builds the intent with the bean under the "userBean" extra.
 * Later intents reach the open screen through newIntent, which is where duplicates must be
 * ignored.
 */
package com.solmevik.syriDorKey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.solmevik.syriDorKey.business.activity.ShowMessageActivity;
import com.solmevik.syriDorKey.business.bean.UserBean;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ShowMessageActivityTest extends AppTestCase {

    private static Intent forUser(String userCode) {
        UserBean userBean = new UserBean();
        userBean.setBrokerID("KGIASIA");
        userBean.setUserCode(userCode);
        return new Intent(app(), ShowMessageActivity.class).putExtra("userBean", userBean);
    }

    @Test
    public void listsEachUserOnceWithTheTimeAndCloses() {
        ActivityController<ShowMessageActivity> controller =
                Robolectric.buildActivity(ShowMessageActivity.class, forUser("A1000001")).setup();
        RecyclerView list = controller.get().findViewById(R.id.recyclerview);
        // Repeating A1000001 adds no row and A1000002 adds one, giving two rows in all.
        controller.newIntent(forUser("A1000001"));
        controller.newIntent(forUser("A1000002"));
        idle(Duration.ZERO);
        assertEquals(2, list.getAdapter().getItemCount());
        TextView second = list.getChildAt(1).findViewById(R.id.userCode);
        // The row labels the broker ID with the user code masked to its last four characters; the
        // time reads as two digits, a colon and two digits.
        assertEquals("KGIASIA(*******0002)", second.getText().toString());
        String time = ((TextView) list.getChildAt(0).findViewById(R.id.showTime)).getText().toString();
        assertTrue(time, time.matches("\\d\\d:\\d\\d"));

        // showMore closes the screen, as close_iv does in the next test.
        controller.get().findViewById(R.id.showMore).performClick();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void theCloseControlDismissesIt() {
        ShowMessageActivity screen = Robolectric.buildActivity(ShowMessageActivity.class, forUser("A1000001")).setup().get();
        screen.findViewById(R.id.close_iv).performClick();
        assertTrue(screen.isFinishing());
    }
}
