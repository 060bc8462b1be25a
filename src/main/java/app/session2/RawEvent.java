/*
 * Immutable event record holding a name, an optional extra string and the creation time in epoch
 * milliseconds.
 */
package app.session2;

public final class RawEvent {
    public final String name;
    public final String extra;
    public final long timestamp;

    public RawEvent(String name, String extra) {
        // The pattern "\\n" is the two characters backslash and n, not a newline, so "a\\nb"
        // becomes "ab"; a null name throws.
        this.name = name.replace("\\n", "");
        // An empty extra is stored as null.
        this.extra = StringUtils.isEmpty(extra) ? null : extra.replace("\\n", "");
        this.timestamp = System.currentTimeMillis();
    }

    public final String toString() {
        return "RawEvent{name='" + this.name + "', extra='" + this.extra + "', timestamp=" + this.timestamp + '}';
    }
}
