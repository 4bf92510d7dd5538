// Stand-in for the broker's web API, the token gateway (getssm) and the client-info service that the
// soft-token app and its key library talk to, plus a small back office for tests. State lives in memory.
package stubs;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

public final class BrokerServer {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private static final class User {
        String email, phone, activationCode, secret, deviceToken, sentCode;
        String lastLoginTime = "", lastLoginLocation = "";
    }

    private static final class Session {
        String broker, userCode, device, browser, location, time, state = "waiting";
    }

    private final HttpServer server;
    private final int port;
    private final String base;
    private final SecureRandom random = new SecureRandom();
    private final Set<String> brokers = new HashSet<>();
    private final Map<String, User> users = new HashMap<>();             // key: brokerID + "/" + userCode
    private final Map<String, Session> sessions = new LinkedHashMap<>(); // key: sessionID, oldest first
    private final Map<String, List<JsonObject>> requests = new HashMap<>();

    private BrokerServer(int port) throws IOException {
        this.port = port;
        this.base = "http://127.0.0.1:" + port;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static BrokerServer start(int port) {
        try {
            return new BrokerServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        BrokerServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18680);
        System.out.println("BrokerServer listening on " + s.base);
    }

    public String webApiUrl(String brokerID) {
        return base + "/broker/" + brokerID;
    }

    // ---- back office ----

    public synchronized String createUser(String brokerID, String userCode, String email, String phone) {
        User u = new User();
        u.email = email;
        u.phone = phone;
        u.activationCode = digits(8);
        users.put(brokerID + "/" + userCode, u);
        brokers.add(brokerID);
        return "skey://" + u.activationCode + "?BrokerID=" + brokerID;
    }

    public synchronized String startLogin(String brokerID, String userCode, String device, String browser, String location) {
        Session s = new Session();
        s.broker = brokerID;
        s.userCode = userCode;
        s.device = device;
        s.browser = browser;
        s.location = location;
        s.time = LocalDateTime.now().format(TIME);
        String id = UUID.randomUUID().toString();
        sessions.put(id, s);
        return id;
    }

    public synchronized String sessionState(String sessionID) {
        Session s = sessions.get(sessionID);
        return s == null ? null : s.state;
    }

    public synchronized String lastSentCode(String brokerID, String userCode) {
        User u = users.get(brokerID + "/" + userCode);
        return u == null ? null : u.sentCode;
    }

    public synchronized List<JsonObject> requests(String head) {
        return new ArrayList<>(requests.getOrDefault(head, List.of()));
    }

    public synchronized void reset() {
        brokers.clear();
        users.clear();
        sessions.clear();
        requests.clear();
    }

    // ---- HTTP ----

    private synchronized void handle(HttpExchange ex) throws IOException {
        String[] p = ex.getRequestURI().getPath().split("/");   // "", first, second, ...
        String method = ex.getRequestMethod();
        JsonObject body = method.equals("POST")
                ? JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject()
                : new JsonObject();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        JsonObject reply = null;
        if (method.equals("GET") && p.length == 2 && p[1].equals("clientinfo")) {
            record("clientinfo", body);
            reply = new JsonObject();
            reply.addProperty("ip", ex.getRemoteAddress().getAddress().getHostAddress());
            reply.addProperty("location", "Loopback,This machine,");
            reply.addProperty("time_zone", TimeZone.getDefault().getID());
        } else if (method.equals("POST") && p.length == 3 && p[1].equals("gateway") && p[2].equals("getssm")) {
            record("getssm", body);
            reply = getssm(body);
        } else if (method.equals("POST") && p.length == 4 && p[1].equals("broker")) {
            record(p[3], body);
            reply = broker(p[2], p[3], body);
        } else if (p.length == 3 && p[1].equals("admin")) {
            reply = admin(method + " " + p[2], body, q);
        }
        if (reply == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonObject admin(String call, JsonObject b, Map<String, String> q) {
        JsonObject r = new JsonObject();
        switch (call) {
            case "POST user" -> {
                r.addProperty("qr", createUser(str(b, "brokerID"), str(b, "userCode"), str(b, "email"), str(b, "phone")));
                r.addProperty("activationCode", users.get(str(b, "brokerID") + "/" + str(b, "userCode")).activationCode);
            }
            case "POST login" -> r.addProperty("sessionID", startLogin(str(b, "brokerID"), str(b, "userCode"),
                    str(b, "device"), str(b, "browser"), str(b, "location")));
            case "GET session" -> r.addProperty("state", sessionState(q.get("id")));
            case "GET sent" -> r.addProperty("code", lastSentCode(q.get("brokerID"), q.get("userCode")));
            default -> r = null;
        }
        return r;
    }

    private JsonObject getssm(JsonObject body) {
        JsonObject r = body.deepCopy();
        String broker = str(body, "brokerID");
        if (!brokers.contains(broker)) {
            r.remove("requestHead");
            return fail(r, 1, "SSM info not found");
        }
        r.addProperty("webApiURL", webApiUrl(broker));
        r.addProperty("RestfulStatus", true);
        r.addProperty("SSMIP", "127.0.0.1");
        r.addProperty("SSMPort", port);
        return ok(r);
    }

    private JsonObject broker(String broker, String head, JsonObject body) {
        JsonObject r = body.deepCopy();
        User u = users.get(broker + "/" + str(body, "userCode"));
        switch (head) {
            case "activate" -> {
                String code = str(body, "activationCode");
                for (Map.Entry<String, User> e : users.entrySet()) {
                    if (e.getKey().startsWith(broker + "/") && code.equals(e.getValue().activationCode)) {
                        r.addProperty("userCode", e.getKey().substring(broker.length() + 1));
                        r.addProperty("activationCode", code);
                        r.addProperty("webAPIUrl", webApiUrl(broker));
                        return ok(r);
                    }
                }
                return fail(r, 2, "Activation code not found");
            }
            case "acktoken" -> {
                if (u == null) return fail(r, -1, "Key not found");
                if (u.activationCode == null || !u.activationCode.equals(str(body, "activationCode"))) {
                    return fail(r, 2, "Activation code not found");
                }
                byte[] secret = new byte[20];
                random.nextBytes(secret);
                u.secret = Totp.hex(secret);
                u.activationCode = null;
                r.addProperty("encryptedSecurityKey", u.secret);
                return ok(r);
            }
            case "reqlogin" -> {
                if (u == null || u.secret == null || !u.secret.equals(str(body, "encryptedSecurityKey"))) {
                    return fail(r, -1, "Key not found");
                }
                for (Map.Entry<String, Session> e : sessions.entrySet()) {
                    Session s = e.getValue();
                    if (s.broker.equals(broker) && s.userCode.equals(str(body, "userCode")) && s.state.equals("waiting")) {
                        r.addProperty("sessionID", e.getKey());
                        r.addProperty("device", s.device);
                        r.addProperty("browser", s.browser);
                        r.addProperty("location", s.location);
                        r.addProperty("time", s.time);
                        r.addProperty("webAPIUrl", webApiUrl(broker));
                        r.addProperty("lastLoginTime", u.lastLoginTime);
                        r.addProperty("lastLoginLocation", u.lastLoginLocation);
                        return ok(r);
                    }
                }
                return fail(r, 71, "No login waiting");
            }
            case "verifytoken" -> {
                Session s = sessions.get(str(body, "sessionID"));
                if (s == null || !s.state.equals("waiting")) return fail(r, 5, "Session not waiting");
                User owner = users.get(s.broker + "/" + s.userCode);
                if (owner == null || owner.secret == null
                        || !Totp.verify(owner.secret, str(body, "OTP"), System.currentTimeMillis())) {
                    return fail(r, 4, "Wrong code");
                }
                s.state = "confirmed";
                owner.lastLoginTime = s.time;
                owner.lastLoginLocation = s.location;
                return ok(r);
            }
            case "denylogin" -> {
                Session s = sessions.get(str(body, "sessionID"));
                if (s == null || !s.state.equals("waiting")) return fail(r, 5, "Session not waiting");
                s.state = "denied";
                return ok(r);
            }
            case "devicetoken" -> {
                if (u == null || u.secret == null) return fail(r, -1, "Key not found");
                u.deviceToken = str(body, "deviceToken");
                r.addProperty("status", 1);
                return ok(r);
            }
            case "requestotp" -> {
                if (u == null) return fail(r, -1, "Key not found");
                int type = body.has("notifyType") ? body.get("notifyType").getAsInt() : 0;
                String address = type == 2 ? u.email : type == 3 ? u.phone : null;
                if (address == null) return fail(r, 6, "Unknown notify type");
                u.sentCode = digits(6);
                r.addProperty("notifyAddress", address);
                return ok(r);
            }
            case "reactivate" -> {
                if (u == null) return fail(r, -1, "Key not found");
                if (u.sentCode == null || !u.sentCode.equals(str(body, "OTP"))) return fail(r, 4, "Wrong code");
                u.sentCode = null;
                u.secret = null;
                u.activationCode = digits(8);
                r.addProperty("activationCode", u.activationCode);
                return ok(r);
            }
            case "deletetoken" -> {
                if (u == null || (u.secret == null && u.activationCode == null)) return fail(r, -1, "Key not found");
                u.secret = null;
                u.activationCode = null;
                return ok(r);
            }
            default -> {
                return null;
            }
        }
    }

    // ---- helpers ----

    private void record(String head, JsonObject body) {
        requests.computeIfAbsent(head, h -> new ArrayList<>()).add(body);
    }

    private static JsonObject ok(JsonObject r) {
        r.addProperty("errorCode", 0);
        r.addProperty("errorMsg", "");
        return r;
    }

    private static JsonObject fail(JsonObject r, int code, String msg) {
        r.addProperty("errorCode", code);
        r.addProperty("errorMsg", msg);
        return r;
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    private String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return q;
    }
}
