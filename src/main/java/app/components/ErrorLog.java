/*
 * One class serves as two builders, picked by kind. Kind 27 collects text through append,
 * appendNumber and add, then sends it with log. Kind 28 fills a LogEntry that build stamps and
 * returns. Only the field for the chosen kind is created; the other stays null.
 */
package app.components;

import app.ad.LogEntry;

/**
 * A builder chosen by kind: 27 builds a log message in builder (a StringBuilder), 28 builds a
 * remote log entry in entry, handed out by build().
 */
public class ErrorLog {
    public final int kind;
    public final Object builder;
    public final Object entry;

    public ErrorLog(int kind) {
        this.kind = kind;
        // Only kinds 27 and 28 create anything, so any other kind leaves both fields null.
        this.builder = kind == 27 ? new StringBuilder() : null;
        this.entry = kind == 28 ? new LogEntry() : null;
    }

    /** Appends text to the message. */
    public ErrorLog append(String text) {
        ((StringBuilder) builder).append(text);
        return this;
    }

    /**
     * Appends the decimal digits. Like append, it needs kind 27.
     */
    public ErrorLog appendNumber(int number) {
        ((StringBuilder) builder).append(number);
        return this;
    }

    /** Sends the message to the ad network's log at level. */
    public void log(app.ad.LogLevel level) {
        // The flag is true only for ERROR. The level's ordinal is sent as its number.
        app.core.AdController.getController().getLogger().log(level == app.ad.LogLevel.ERROR, builder.toString(), level.ordinal(), 0);
    }

    /**
     * Same as append, returning this for chaining.
     */
    public ErrorLog add(String text) {
        return append(text);
    }

    /** The entry, stamped with the current time. */
    public LogEntry build() {
        LogEntry logEntry = (LogEntry) entry;
        // Stamped on every call, so calling build again moves the time to that later call.
        logEntry.time = new java.util.Date();
        return logEntry;
    }
}
