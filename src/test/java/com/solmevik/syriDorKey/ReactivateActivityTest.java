/*
 * Covers reactivating a stored active key from the key list's swipe menu: asking for a code by
 * mail or SMS, sending it, and the key staying pending until retried. openFrom takes the intent
 * the menu started and builds ReactivateActivity from it. tip reads the hint that says where the
 * code went. The server object supplies the sent code and records each request for the checks.
 */
package com.solmevik.syriDorKey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.solmevik.syriDorKey.business.activity.ReactivateActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ReactivateActivityTest extends AppTestCase {

    /**
     * The key's activation code before reactivation, compared afterwards to show that it was
     * replaced.
     */
    private String activationCode;

    /**
     * The reactivate screen, opened from the key list's swipe menu for its only key.
     */
    private ReactivateActivity openFrom(IndexActivity index) {
        IndexActivityTest.swipeMenu(index, 0, 1);
        Intent intent = shadowOf(index).getNextStartedActivity();
        return Robolectric.buildActivity(ReactivateActivity.class, intent).setup().get();
    }

    private static String tip(ReactivateActivity screen) {
        return ((TextView) screen.findViewById(R.id.tip)).getText().toString();
    }

    @Test
    public void codeByEmailMakesTheKeyPendingAgainAndRetryActivatesIt() {
        storeKey("KGIASIA", "A1000001", true);
        activationCode = key("KGIASIA", "A1000001").activationCode;
        IndexActivity index = IndexActivityTest.open();
        ReactivateActivity screen = openFrom(index);
        screen.findViewById(R.id.codeBn).performClick();
        // After a mailed code is requested, the tip names the masked mail address and the code
        // button is disabled.
        await(() -> tip(screen).equals(screen.getString(R.string.reactivation_email_tip, "***00001@example.com")));
        assertFalse(screen.findViewById(R.id.codeBn).isEnabled());

        ((TextView) screen.findViewById(R.id.code)).setText(server.lastSentCode("KGIASIA", "A1000001"));
        screen.findViewById(R.id.reactivateBn).performClick();
        await(screen::isFinishing);
        // Reactivation leaves the key pending with ackStatus 0 and a new activation code, and the
        // index shows the expired-key alert.
        assertEquals(0, key("KGIASIA", "A1000001").ackStatus);
        assertFalse(activationCode.equals(key("KGIASIA", "A1000001").activationCode));
        assertEquals(index.getString(R.string.reactivation_expired_tip),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // Retry on the first row completes activation again, bringing ackStatus back to 1.
        IndexActivityTest.list(index).getChildAt(0).findViewById(R.id.retryBn).performClick();
        await(() -> key("KGIASIA", "A1000001").ackStatus == 1);
    }

    @Test
    public void codeBySmsNamesThePhonesEnd() {
        storeKey("KGIASIA", "A1000001", true);
        ReactivateActivity screen = openFrom(IndexActivityTest.open());
        // Choosing SMS sends notifyType 3 in the requestotp request, and the tip masks the phone
        // to its last three digits.
        screen.findViewById(R.id.sms).performClick();
        screen.findViewById(R.id.codeBn).performClick();
        await(() -> tip(screen).equals(screen.getString(R.string.reactivation_phone_tip, "***001")));
        assertEquals(3, server.requests("requestotp").get(0).get("notifyType").getAsInt());
    }

    @Test
    public void anEmptyOrWrongCodeIsRefused() {
        storeKey("KGIASIA", "A1000001", true);
        ReactivateActivity screen = openFrom(IndexActivityTest.open());
        ((TextView) screen.findViewById(R.id.code)).setText("   ");
        screen.findViewById(R.id.reactivateBn).performClick();
        assertEquals(screen.getString(R.string.reactivation_input_code_tip),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(server.requests("reactivate").isEmpty());

        idle(Duration.ZERO);
        ((TextView) screen.findViewById(R.id.code)).setText("000000");
        // A wrong code shows the mapped reactivation-failure toast and leaves the key active.
        screen.findViewById(R.id.reactivateBn).performClick();
        await(() -> "Reactivation failed. Please check the code.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, key("KGIASIA", "A1000001").ackStatus);
    }
}
