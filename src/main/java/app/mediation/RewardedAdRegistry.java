/*
 * Lookups go through one static map shared by all instances, and synchronized makes each lookup
 * take the class lock. An unknown zone returns null.
 */
package app.mediation;

import app.ad.RewardHandler;
import java.util.HashMap;
import java.util.Map;

/** Rewarded ads by zone. */
public class RewardedAdRegistry implements RewardHandler {
    private static final Map<String, RewardedAdHandle> byZone = new HashMap<>();

    public static synchronized RewardedAdHandle findByZone(String zoneId) {
        return byZone.get(zoneId);
    }
}
