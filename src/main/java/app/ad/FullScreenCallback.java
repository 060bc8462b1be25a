/*
 * An immutable pair of a listener key and a zone id, either of which may be null.
 */
package app.ad;

/** A full-screen ad event for a listener key and zone. */
public class FullScreenCallback {
    public final String key;
    public final String zoneId;

    public FullScreenCallback(String key, String zoneId) {
        this.key = key;
        this.zoneId = zoneId;
    }
}
