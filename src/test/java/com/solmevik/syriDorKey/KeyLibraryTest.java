/*
 * Drives the key library's API directly and records, in order, what comes back through its SPI.
 * Each test gets a new API from CreateAPI with an SPI whose nine callbacks each append their name
 * and one identifying field to answers. An expected list therefore checks both which callbacks ran
 * and in what order. record() fills in the broker and user code that the request fields share. The
 * tests cover activation and acknowledgement, the update calls, the error for an unknown key, key
 * order after Initialize, and a request answered by the server object.
 */
package com.solmevik.syriDorKey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.syridor.syriDorKeyAPI;
import com.syridor.syriDorKeySPI;
import com.syridor.struct.ConnectStatusField;
import com.syridor.struct.DeleteKeyField;
import com.syridor.struct.DeviceTokenField;
import com.syridor.struct.GeneralErrorField;
import com.syridor.struct.ReactivateField;
import com.syridor.struct.ReqAckTokenField;
import com.syridor.struct.ReqActivateField;
import com.syridor.struct.RspGetSSMField;
import com.syridor.struct.RspLoginField;
import com.syridor.struct.UserField;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class KeyLibraryTest extends AppTestCase {

    /**
     * Filled by the SPI callbacks in the order the library calls them. The list starts empty in
     * each test because JUnit creates a new test instance per test method.
     */
    private final List<String> answers = new ArrayList<>();
    private syriDorKeyAPI api;

    @Before
    public void registerSpi() {
        api = syriDorKeyAPI.CreateAPI();
        api.RegisterSPI(new syriDorKeySPI() {
            @Override
            public void OnRspActivateMessage(ReqActivateField field) {
                answers.add("activate " + field.userCode);
            }

            @Override
            public void OnRspAckTokenMessage(ReqAckTokenField field) {
                answers.add("ack " + field.userCode);
            }

            @Override
            public void OnRspConnectionStatus(ConnectStatusField field) {
                answers.add("connection " + field.targetServer);
            }

            @Override
            public void OnRspRspGetSSMMessage(RspGetSSMField field) {
                answers.add("ssm " + field.brokerID);
            }

            @Override
            public void OnRspReactivateMessage(ReactivateField field) {
                answers.add("reactivate " + field.userCode);
            }

            @Override
            public void OnRspDeviceTokenMessage(DeviceTokenField field) {
                answers.add("token " + field.deviceToken);
            }

            @Override
            public void OnRspLoginMessage(RspLoginField field) {
                answers.add("login " + field.sessionID);
            }

            @Override
            public void OnRspDeleteKey(DeleteKeyField field) {
                answers.add("delete " + field.userCode);
            }

            @Override
            public void OnGeneralErrorMessage(GeneralErrorField field) {
                answers.add("error " + field.errorCode);
            }
        });
    }

    /**
     * Sets the public brokerID and userCode fields by reflection, so one helper serves unrelated
     * field classes; a class lacking either field fails the test with an AssertionError.
     */
    private static <T> T record(T field, String userCode) {
        try {
            field.getClass().getField("brokerID").set(field, "KGIASIA");
            field.getClass().getField("userCode").set(field, userCode);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return field;
    }

    @Test
    public void keysGoFromPendingToActiveWithTheirTimeBasedCode() {
        ReqActivateField activate = record(new ReqActivateField(), "A1000001");
        activate.activationCode = "12345678";
        activate.webAPIUrl = "http://127.0.0.1/broker";
        // Activation alone returns 0 and leaves the key pending with ackStatus 0, and for a
        // pending key CalculateTOTP gives an empty string.
        assertEquals(0, api.UpdateActivateData(activate));
        assertEquals(0, key("KGIASIA", "A1000001").ackStatus);
        assertEquals("", api.CalculateTOTP("KGIASIA", "A1000001"));

        ReqAckTokenField ack = record(new ReqAckTokenField(), "A1000001");
        ack.encryptedSecurityKey = "3132333435363738393031323334353637383930";
        // Acknowledging with a security key moves ackStatus to 1, after which CalculateTOTP yields
        // a code that isRecentCode checks against that key.
        api.UpdateAckTokenData(ack);
        assertEquals(1, key("KGIASIA", "A1000001").ackStatus);
        String code = api.CalculateTOTP("KGIASIA", "A1000001");
        assertTrue(code, isRecentCode(code, ack.encryptedSecurityKey));
        assertEquals(List.of("activate A1000001", "ack A1000001"), answers);
    }

    @Test
    public void eachUpdateReachesItsCallbackAndAnUnknownKeyAnError() {
        // The key is created without an activation code or URL; the updates that follow fill in
        // the same key.
        api.UpdateActivateData(record(new ReqActivateField(), "A1000001"));
        RspGetSSMField ssm = new RspGetSSMField();
        ssm.brokerID = "KGIASIA";
        ssm.webApiURL = "http://127.0.0.1/broker";
        // The SSM answer carries only a broker ID, yet it sets the key's webAPIUrl; in answers it
        // is preceded by a connection callback naming TokenGateway.
        api.UpdateGetSSMData(ssm);
        assertEquals("http://127.0.0.1/broker", key("KGIASIA", "A1000001").webAPIUrl);
        DeviceTokenField token = record(new DeviceTokenField(), "A1000001");
        token.deviceToken = "push-1";
        api.UpdateDeviceTokenData(token);
        assertEquals("push-1", key("KGIASIA", "A1000001").deviceToken);
        RspLoginField login = record(new RspLoginField(), "A1000001");
        login.sessionID = "s1";
        api.UpdateReqloginData(login);
        ReactivateField reactivate = record(new ReactivateField(), "A1000001");
        reactivate.activationCode = "87654321";
        api.UpdateReactivateData(reactivate);
        assertEquals("87654321", key("KGIASIA", "A1000001").activationCode);
        // The first delete removes the key. The second finds nothing and reaches
        // OnGeneralErrorMessage with code -1 instead of OnRspDeleteKey.
        api.UpdateDeleteKeyData(record(new DeleteKeyField(), "A1000001"));
        assertNull(key("KGIASIA", "A1000001"));
        api.UpdateDeleteKeyData(record(new DeleteKeyField(), "A1000001"));
        assertEquals(List.of("activate A1000001", "connection TokenGateway", "ssm KGIASIA", "token push-1",
                "login s1", "reactivate A1000001", "delete A1000001", "error -1"), answers);
    }

    @Test
    public void theOrderOfTheKeysOutlastsARestart() {
        api.UpdateActivateData(record(new ReqActivateField(), "A1000001"));
        api.UpdateActivateData(record(new ReqActivateField(), "A1000002"));
        // The assertions below show that index 0 is A1000001, the key activated first; the two
        // seqIDs are swapped and written back.
        ArrayList<UserField> keys = api.GetUserList(AppContext.getApiInfo().deviceInfo);
        keys.get(0).seqID = 1;
        keys.get(1).seqID = 0;
        api.UpdateUserList(keys);
        // Initialize is run again on the app's files directory, and the swapped seqIDs are still
        // read back.
        api.Initialize(app().getFilesDir().getAbsolutePath());
        assertEquals(1, key("KGIASIA", "A1000001").seqID);
        assertEquals(0, key("KGIASIA", "A1000002").seqID);
    }

    @Test
    public void requestsGoToTheBrokerAndItsAnswerToTheSpi() {
        String qr = server.createUser("KGIASIA", "A1000001", "a@example.com", "91234567");
        ReqActivateField activate = record(new ReqActivateField(), "");
        // The activation code is the text between index 7 and the first '?' of what createUser
        // returns. The user code is left empty, and the key that appears is named by the broker's
        // answer.
        activate.activationCode = qr.substring(7, qr.indexOf('?'));
        activate.webAPIUrl = server.webApiUrl("KGIASIA");
        activate.requestHead = "activate";
        // By the time ReqActivate returns 0, the answer has already reached the SPI, so answers
        // can be checked at once.
        assertEquals(0, api.ReqActivate(activate));
        assertEquals(List.of("activate A1000001"), answers);
        assertEquals(server.webApiUrl("KGIASIA"), key("KGIASIA", "A1000001").webAPIUrl);
    }
}
