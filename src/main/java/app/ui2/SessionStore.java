/*
 * Holds ad containers and pending sessions keyed by session id, with helpers that report bad ids
 * and tear a container down.
 */
package app.ui2;

import android.util.Log;
import app.ad.AdContainer;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/** Ad containers and pending ad sessions by session id. */
public class SessionStore {
    /**
     * A plain HashMap with no locking here, unlike sessions, which is a ConcurrentHashMap and so
     * rejects null keys and values.
     */
    public final HashMap<String, AdContainer> containers = new HashMap<>();
    public final ConcurrentHashMap<String, Object> sessions = new ConcurrentHashMap<>();

    /** Logs a message that named an unknown session or view. */
    public static void reportMissing(String type, String id) {
        Log.w("AdColony", "Message '" + type + "' sent with invalid id: " + id);
    }

    /** Removes the container and tears it down (TaskRunnable kind 22). */
    public void destroyContainer(AdContainer container) {
        // The container leaves the map first, so lookups by its id miss it before the posted
        // teardown runs.
        containers.remove(container.adSessionId);
        app.ad.AdUtils.post(new app.components.TaskRunnable(container, 22));
    }
}
