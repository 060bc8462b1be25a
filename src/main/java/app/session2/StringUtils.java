/*
 * Stateless static helpers: a blank-string check, a hex SHA-1 over a secret-prefixed string, and
 * exception logging with the full stack trace as text.
 */
package app.session2;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * String helpers of the attribution SDK; TAG and TYPE_DEFAULT are the log tag and level that the
 * shrunk callers read and then drop.
 */
public final class StringUtils {
    public static final int TAG = 0;
    public static final int TYPE_DEFAULT = 0;

    public static boolean isEmpty(String s) {
        // A whitespace-only string counts as empty because trim removes the whitespace, so "  "
        // gives true.
        return s == null || s.trim().length() == 0;
    }

    /** The request hash: SHA-1 (hex) of the secret followed by the string. */
    public static String hash(String s, String secret) {
        try {
            java.security.MessageDigest sha1 = java.security.MessageDigest.getInstance("SHA-1");
            sha1.update(secret.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            // SHA-1 yields 20 bytes, so the result is 40 lowercase hex digits. %02x pads each
            // byte, turning 10 into "0a" and -1 into "ff".
            for (byte b : sha1.digest(s.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static void logException(Exception e) {
        // Logs at error level, with the whole stack trace built by formatException as the message.
        android.util.Log.e("Singular", formatException(e));
    }

    public static String formatException(Throwable e) {
        StringWriter out = new StringWriter();
        e.printStackTrace(new PrintWriter(out));
        return out.toString();
    }
}
