/*
 * Creates an ErrorLog of the given kind, appends both texts in order, and returns it so the caller
 * can append more.
 */
package app.text;

import app.components.ErrorLog;

/** Starts a log message (kind 27) from two pieces of text. */
public final class MessageBuilder {
    public static ErrorLog build(int kind, String first, String second) {
        ErrorLog log = new ErrorLog(kind);
        log.append(first);
        log.append(second);
        return log;
    }
}
