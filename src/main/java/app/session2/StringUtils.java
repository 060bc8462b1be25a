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
        return s == null || s.trim().length() == 0;
    }

    public static String formatException(Throwable e) {
        StringWriter out = new StringWriter();
        e.printStackTrace(new PrintWriter(out));
        return out.toString();
    }
}
