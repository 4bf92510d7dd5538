// Stand-in for the one-time-code arithmetic of the native key library (libsyriDorKeyAPIAdapter.so):
// RFC 6238 TOTP, HMAC-SHA1, 30-second step, 6 digits, over a hex-encoded secret.
package stubs;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.HexFormat;

public final class Totp {
    private Totp() {}

    /** The 6-digit code of the 30 s step that contains {@code millis}. */
    public static String code(String hexSecret, long millis) {
        return codeAt(hexSecret, millis / 30_000L);
    }

    /** True when {@code code} is the code of this step or of the step before. */
    public static boolean verify(String hexSecret, String code, long millis) {
        long step = millis / 30_000L;
        return codeAt(hexSecret, step).equals(code) || codeAt(hexSecret, step - 1).equals(code);
    }

    public static String hex(byte[] bytes) {
        return HexFormat.of().formatHex(bytes);
    }

    private static String codeAt(String hexSecret, long step) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(HexFormat.of().parseHex(hexSecret), "HmacSHA1"));
            byte[] h = mac.doFinal(ByteBuffer.allocate(8).putLong(step).array());
            int o = h[h.length - 1] & 0x0f;
            int bin = ((h[o] & 0x7f) << 24) | ((h[o + 1] & 0xff) << 16) | ((h[o + 2] & 0xff) << 8) | (h[o + 3] & 0xff);
            return String.format("%06d", bin % 1_000_000);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
