/*
 * Data record for one remote log line, whose time is formatted through a single shared UTC
 * formatter.
 */
package app.ad;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** One remote log entry: severity (0 info, 1 error, 2 warning), its message, source and time. */
public class LogEntry {
    public static final DateFormat timeFormat;

    static {
        // Locale.US keeps the digits and separators fixed whatever the device locale, and with the
        // UTC zone the Z pattern always writes the offset as +0000.
        timeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    public int severity;
    public String message;
    public CoroutineBuilders source;
    public Date time = new Date();

    /** The level name sent with the entry. */
    public String level() {
        switch (severity) {
            case 0:
                return "Info";
            case 1:
                return "Error";
            case 2:
                return "Warn";
            // Any severity outside 0 to 2, such as 5 or -1, is sent as Debug.
            default:
                return "Debug";
        }
    }
}
