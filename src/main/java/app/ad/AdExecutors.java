/*
 * Shared static holders: one single-thread executor that runs submitted ad work in submission
 * order, and a lazily filled map of zones by id.
 */
package app.ad;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The ad network's worker thread and its zones by id. */
public final class AdExecutors {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private static final Map<String, AdZone> zones = new HashMap<>();

    /** The zone with this id, made on first use. */
    public static synchronized AdZone zoneFor(String zoneId) {
        // The class lock guards the plain HashMap, so two threads asking for the same new id get
        // one shared AdZone; a null id is a valid HashMap key and yields a zone with a null id.
        AdZone zone = zones.get(zoneId);
        if (zone == null) {
            zone = new AdZone(zoneId);
            zones.put(zoneId, zone);
        }
        return zone;
    }
}
