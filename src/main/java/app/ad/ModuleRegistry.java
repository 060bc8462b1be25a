/*
 * Shared registry holding a concurrent id-to-module map and a message id counter that starts at 1.
 */
package app.ad;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Controller modules by id, and the id of the next message sent to the controller. */
public class ModuleRegistry {
    public final Map<Integer, Object> modules = new ConcurrentHashMap<>();
    public int nextMessageId = 1;

    /**
     * Removing an id that is not present leaves the map unchanged.
     */
    public void removeModule(int id) {
        modules.remove(id);
    }
}
