/*
 * An immutable zone identity; AdExecutors.zoneFor makes at most one per id.
 */
package app.ad;

/** An ad zone, known by its id. */
public class AdZone {
    public final String zoneId;

    public AdZone(String zoneId) {
        this.zoneId = zoneId;
    }
}
