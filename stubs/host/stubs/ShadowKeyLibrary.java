// Stand-in for the native key library libsyriDorKeyAPIAdapter.so: a Robolectric shadow that implements
// every native method of com.syridor.syriDorKeyAPIAdapter in Java, keeps the keys in a JSON store file,
// talks to the broker over HTTP and answers through the adapter's private static callbackFrom* methods.
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syridor.struct.ConnectStatusField;
import com.syridor.struct.DeleteKeyField;
import com.syridor.struct.DenyLoginField;
import com.syridor.struct.DeviceInfoField;
import com.syridor.struct.DeviceTokenField;
import com.syridor.struct.GeneralErrorField;
import com.syridor.struct.ReactivateField;
import com.syridor.struct.ReqAckTokenField;
import com.syridor.struct.ReqActivateField;
import com.syridor.struct.ReqOTPField;
import com.syridor.struct.ReqVerifyTokenField;
import com.syridor.struct.RspGetSSMField;
import com.syridor.struct.RspLoginField;
import com.syridor.struct.RspVerifyTokenField;
import com.syridor.struct.UserField;
import com.syridor.syriDorKeyAPIAdapter;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.ToIntFunction;

@Implements(value = syriDorKeyAPIAdapter.class, isInAndroidSdk = false)
public class ShadowKeyLibrary {
    private static final Gson GSON = new Gson();

    private Object callback;
    private File storeFile;
    private List<UserField> keys = new ArrayList<>();
    private final Map<String, String> brokerUrls = new HashMap<>();

    // ---- set-up and key store ----

    @Implementation
    protected void SetCallback(Object callBackObject) {
        callback = callBackObject;
    }

    @Implementation
    protected int InitLogPath(String logPath) {
        return 0;
    }

    @Implementation
    protected int Initialize(String param) {
        storeFile = new File(param, "syriDorKey.keys");
        keys = new ArrayList<>();
        brokerUrls.clear();
        if (storeFile.exists()) {
            try {
                keys.addAll(Arrays.asList(GSON.fromJson(Files.readString(storeFile.toPath()), UserField[].class)));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return 0;
    }

    @Implementation
    protected ArrayList<UserField> GetUserList(DeviceInfoField deviceinfo) {
        ArrayList<UserField> copies = new ArrayList<>();
        for (UserField k : keys) {
            copies.add(new UserField(k.brokerID, k.userCode, k.webAPIUrl, k.deviceToken, k.securityKey,
                    k.activationCode, k.seqID, k.ackStatus));
        }
        return copies;
    }

    @Implementation
    protected String CalculateTOTP(String secretKey, String time) {
        // The app passes (brokerID, userCode) in these two positions.
        UserField k = find(secretKey, time);
        if (k != null && (k.ackStatus == 1 || k.ackStatus == -1) && k.securityKey != null && !k.securityKey.isEmpty()) {
            return Totp.code(k.securityKey, System.currentTimeMillis());
        }
        return "";
    }

    @Implementation
    protected int UpdateUserList(ArrayList<UserField> userfield) {
        for (UserField entry : userfield) {
            UserField k = find(entry.brokerID, entry.userCode);
            if (k != null) {
                k.seqID = entry.seqID;
            }
        }
        save();
        return 0;
    }

    @Implementation
    protected void ReleaseAPI() {
        save();
        callback = null;
    }

    // ---- Update*: apply a broker answer to the store and report it through the callbacks ----

    @Implementation
    protected int UpdateGetSSMData(RspGetSSMField f) {
        brokerUrls.put(f.brokerID, f.webApiURL);
        for (UserField k : keys) {
            if (Objects.equals(k.brokerID, f.brokerID)) {
                k.webAPIUrl = f.webApiURL;
            }
        }
        save();
        ConnectStatusField status = new ConnectStatusField();
        status.targetServer = "TokenGateway";
        status.status = true;
        callback("callbackFromConnectStatus", ConnectStatusField.class, status);
        callback("callbackFromGetSSM", RspGetSSMField.class, f);
        return 0;
    }

    @Implementation
    protected int UpdateActivateData(ReqActivateField f) {
        keys.removeIf(k -> Objects.equals(k.brokerID, f.brokerID) && Objects.equals(k.userCode, f.userCode));
        int seqID = keys.stream().mapToInt(k -> k.seqID).max().orElse(-1) + 1;
        String url = f.webAPIUrl != null && !f.webAPIUrl.isEmpty() ? f.webAPIUrl : brokerUrls.getOrDefault(f.brokerID, "");
        keys.add(new UserField(f.brokerID, f.userCode, url, "", "", f.activationCode, seqID, 0));
        save();
        callback("callbackFromActivateMessage", ReqActivateField.class, f);
        return 0;
    }

    @Implementation
    protected int UpdateAckTokenData(ReqAckTokenField f) {
        UserField k = keyOrError(f.requestHead, f.brokerID, f.userCode);
        if (k == null) {
            return -1;
        }
        if (f.errorCode == 0) {
            k.ackStatus = 1;
            k.securityKey = f.encryptedSecurityKey;
            save();
        }
        callback("callbackFromAckTokenMessage", ReqAckTokenField.class, f);
        return 0;
    }

    @Implementation
    protected int UpdateReactivateData(ReactivateField f) {
        UserField k = keyOrError(f.requestHead, f.brokerID, f.userCode);
        if (k == null) {
            return -1;
        }
        k.ackStatus = 0;
        k.activationCode = f.activationCode;
        k.securityKey = "";
        save();
        callback("callbackFromReactivate", ReactivateField.class, f);
        return 0;
    }

    @Implementation
    protected int UpdateDeleteKeyData(DeleteKeyField f) {
        UserField k = keyOrError(f.requestHead, f.brokerID, f.userCode);
        if (k == null) {
            return -1;
        }
        keys.remove(k);
        save();
        callback("callbackFromDeleteKey", DeleteKeyField.class, f);
        return 0;
    }

    @Implementation
    protected int UpdateDeviceTokenData(DeviceTokenField f) {
        UserField k = keyOrError(f.requestHead, f.brokerID, f.userCode);
        if (k == null) {
            return -1;
        }
        k.deviceToken = f.deviceToken;
        save();
        callback("callbackFromDeviceToken", DeviceTokenField.class, f);
        return 0;
    }

    @Implementation
    protected int UpdateReqloginData(RspLoginField f) {
        if (keyOrError(f.requestHead, f.brokerID, f.userCode) == null) {
            return -1;
        }
        callback("callbackFromReqLogin", RspLoginField.class, f);
        return 0;
    }

    @Implementation
    protected int UpdateVerifyTokenData(RspVerifyTokenField f) {
        if (keyOrError(f.requestHead, f.brokerID, f.userCode) == null) {
            return -1;
        }
        callback("callbackFromVerifyToken", RspVerifyTokenField.class, f);
        return 0;
    }

    @Implementation
    protected int UpdateDenyLoginData(DenyLoginField f) {
        if (keyOrError(f.requestHead, f.brokerID, f.userCode) == null) {
            return -1;
        }
        callback("callbackFromDenyLogin", DenyLoginField.class, f);
        return 0;
    }

    @Implementation
    protected int UpdateRequestOTPData(ReqOTPField f) {
        if (keyOrError(f.requestHead, f.brokerID, f.userCode) == null) {
            return -1;
        }
        callback("callbackFromReqOTP", ReqOTPField.class, f);
        return 0;
    }

    // ---- Req*: one HTTP round trip to the broker's web API, then the matching Update* ----

    @Implementation
    protected int ReqActivate(ReqActivateField f) {
        return post(f.requestHead, f.brokerID, f.userCode, f.webAPIUrl, f, ReqActivateField.class, this::UpdateActivateData);
    }

    @Implementation
    protected int ReqAckToken(ReqAckTokenField f) {
        return post(f.requestHead, f.brokerID, f.userCode, f.webAPIUrl, f, ReqAckTokenField.class, this::UpdateAckTokenData);
    }

    @Implementation
    protected int ReqVerifyToken(ReqVerifyTokenField f) {
        return post(f.requestHead, f.brokerID, f.userCode, null, f, RspVerifyTokenField.class, this::UpdateVerifyTokenData);
    }

    @Implementation
    protected int ReqReactivate(ReactivateField f) {
        return post(f.requestHead, f.brokerID, f.userCode, null, f, ReactivateField.class, this::UpdateReactivateData);
    }

    @Implementation
    protected int ReqOTP(ReqOTPField f) {
        return post(f.requestHead, f.brokerID, f.userCode, null, f, ReqOTPField.class, this::UpdateRequestOTPData);
    }

    @Implementation
    protected int ReqDenyLogin(DenyLoginField f) {
        return post(f.requestHead, f.brokerID, f.userCode, null, f, DenyLoginField.class, this::UpdateDenyLoginData);
    }

    @Implementation
    protected int ReqDeviceToken(DeviceTokenField f) {
        return post(f.requestHead, f.brokerID, f.userCode, null, f, DeviceTokenField.class, this::UpdateDeviceTokenData);
    }

    @Implementation
    protected int ReqDeleteKey(DeleteKeyField f) {
        return post(f.requestHead, f.brokerID, f.userCode, null, f, DeleteKeyField.class, this::UpdateDeleteKeyData);
    }

    // ---- helpers ----

    /** POSTs the record as JSON to <web API>/<requestHead>; errorCode 0 goes to update, anything else to the general error callback. */
    private <T> int post(String head, String brokerID, String userCode, String recordUrl, Object record,
                         Class<T> replyType, ToIntFunction<T> update) {
        String base = recordUrl != null && !recordUrl.isEmpty() ? recordUrl : webApiOf(brokerID, userCode);
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(base + "/" + head).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(GSON.toJson(record).getBytes(StandardCharsets.UTF_8));
            }
            String body;
            try (InputStream in = c.getInputStream()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            JsonObject reply = JsonParser.parseString(body).getAsJsonObject();
            int errorCode = reply.get("errorCode").getAsInt();
            if (errorCode == 0) {
                return update.applyAsInt(GSON.fromJson(reply, replyType));
            }
            generalError(head, errorCode, reply.get("errorMsg").getAsString());
            return errorCode;
        } catch (IOException e) {
            generalError(head, -2, e.getMessage());
            return -2;
        }
    }

    private String webApiOf(String brokerID, String userCode) {
        UserField k = find(brokerID, userCode);
        if (k != null && k.webAPIUrl != null && !k.webAPIUrl.isEmpty()) {
            return k.webAPIUrl;
        }
        return brokerUrls.get(brokerID);
    }

    private UserField find(String brokerID, String userCode) {
        for (UserField k : keys) {
            if (Objects.equals(k.brokerID, brokerID) && Objects.equals(k.userCode, userCode)) {
                return k;
            }
        }
        return null;
    }

    /** The stored key, or null after reporting "Key not found" through the general error callback. */
    private UserField keyOrError(String requestHead, String brokerID, String userCode) {
        UserField k = find(brokerID, userCode);
        if (k == null) {
            generalError(requestHead, -1, "Key not found");
        }
        return k;
    }

    private void generalError(String requestHead, int errorCode, String errorMsg) {
        GeneralErrorField e = new GeneralErrorField();
        e.requestHead = requestHead;
        e.errorCode = errorCode;
        e.errorMsg = errorMsg;
        callback("callbackFromGeneralError", GeneralErrorField.class, e);
    }

    private <T> void callback(String name, Class<T> type, T field) {
        if (callback != null) {
            ReflectionHelpers.callStaticMethod(syriDorKeyAPIAdapter.class, name,
                    ClassParameter.from(type, field), ClassParameter.from(Object.class, callback));
        }
    }

    private void save() {
        if (storeFile == null) {
            return;
        }
        try {
            Files.writeString(storeFile.toPath(), GSON.toJson(keys));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
