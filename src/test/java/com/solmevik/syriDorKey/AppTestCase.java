package com.solmevik.syriDorKey;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syridor.struct.ReqAckTokenField;
import com.syridor.struct.ReqActivateField;
import com.syridor.struct.UserField;

import butterknife.internal.DebouncingOnClickListener;

import java.net.URI;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.Map;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stubs.BrokerServer;

/**
 * The app under Robolectric with the server stand-in on this machine, at the port of the app's
 * token_gateway_url setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /**
     * Started once and shared by all tests in the JVM. reset clears it before each test.
     */
    protected static BrokerServer server;

    @Before
    public void startServer() {
        if (server == null) {
            // The port comes from the token_gateway_url setting, so the app reaches this server
            // without any change.
            server = BrokerServer.start(URI.create(app().getString(R.string.token_gateway_url)).getPort());
        }
        server.reset();
        // A click disables ButterKnife's clicks until the main looper runs; a new test's looper
        // starts empty.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // The device token is static, so one test's token would otherwise reach the next test.
        ReflectionHelpers.setStaticField(AppContext.class, "mDeviceToken", "");
    }

    /**
     * Screens of a test are not destroyed: they leave the bus so that no later test reaches them.
     */
    @After
    public void leaveEventBus() {
        // EventBus keeps its subscribers in a private map. The keys are copied because unregister
        // changes the map while it is being read.
        Map<Object, ?> subscribers = ReflectionHelpers.getField(EventBus.getDefault(), "typesBySubscriber");
        for (Object subscriber : new ArrayList<>(subscribers.keySet())) EventBus.getDefault().unregister(subscriber);
    }

    protected static AppContext app() {
        return (AppContext) RuntimeEnvironment.getApplication();
    }

    /**
     * Runs the main looper, with real time passing for the requests, until condition holds.
     */
    protected static void await(BooleanSupplier condition) {
        // At most 200 rounds of 25 ms, about 5 s. The condition is checked once more after a final
        // idle.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle(Duration.ZERO);
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle(Duration.ZERO);
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /**
     * Lets answers already on their way arrive and be handled.
     */
    protected static void settle() {
        try {
            // A fixed 300 ms wait, with no condition to check.
            Thread.sleep(300);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        idle(Duration.ZERO);
    }

    protected static void idle(Duration duration) {
        // idleFor(Duration.ZERO) runs only tasks that are already due and does not move the
        // looper's clock.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /**
     * A user made at the broker and their key stored by the key library, acknowledged or left
     * pending; returns the activation QR text.
     */
    protected static String storeKey(String brokerID, String userCode, boolean acknowledge) {
        String qr = server.createUser(brokerID, userCode, userCode.toLowerCase() + "@example.com", "9123" + userCode);
        ReqActivateField activate = new ReqActivateField();
        activate.brokerID = brokerID;
        activate.activationCode = qr.substring(qr.indexOf("//") + 2, qr.indexOf('?'));
        activate.webAPIUrl = server.webApiUrl(brokerID);
        activate.requestHead = "activate";
        AppContext.getKeyApi().ReqActivate(activate);
        if (acknowledge) {
            ReqAckTokenField ack = new ReqAckTokenField();
            ack.brokerID = brokerID;
            ack.userCode = userCode;
            ack.activationCode = activate.activationCode;
            ack.requestHead = "acktoken";
            AppContext.getKeyApi().ReqAckToken(ack);
        }
        return qr;
    }

    /**
     * Whether code is the RFC 6238 code (HMAC-SHA1, 6 digits) of the hex secret for this
     * 30-second step or the one before, as a code shown a moment ago is.
     */
    protected static boolean isRecentCode(String code, String hexSecret) {
        // For example, 95,000 ms gives step 3. Counting from step - 1 accepts a code shown just
        // before a step boundary.
        long step = System.currentTimeMillis() / 30000;
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(HexFormat.of().parseHex(hexSecret), "HmacSHA1"));
            for (long s = step - 1; s <= step; s++) {
                // The step is the HMAC message as 8 big-endian bytes.
                byte[] hash = mac.doFinal(ByteBuffer.allocate(8).putLong(s).array());
                // SHA-1 gives 20 bytes. The low 4 bits of the last byte choose where 4 bytes are
                // read, and the sign bit is cleared. For example, offset 10 reads bytes 10 to 13.
                int binary = ByteBuffer.wrap(hash, hash[19] & 0xf, 4).getInt() & 0x7fffffff;
                // The last 6 digits are zero-padded, so 1234 gives "001234".
                if (String.format("%06d", binary % 1000000).equals(code)) return true;
            }
            return false;
        } catch (GeneralSecurityException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The key library's stored key, or null.
     */
    protected static UserField key(String brokerID, String userCode) {
        // Searches the keys the library lists for the app's current device info.
        for (UserField field : AppContext.getKeyApi().GetUserList(AppContext.getApiInfo().deviceInfo)) {
            if (field.brokerID.equals(brokerID) && field.userCode.equals(userCode)) return field;
        }
        return null;
    }
}
