/*
 * Holds the ad network's shared state as fields, each with its own simple holder type. The maps
 * and lists are public and mutable, so callers change them in place. modules is a concurrent map.
 * AdViewRegistry guards its collections with its own lock. The listener map is a plain HashMap
 * that AdController locks on itself. Info objects are created once and kept, so every reader sees
 * the same JSON instances. The clock is the wall clock.
 */
package app.core;

import app.ad.AdContainer;
import app.ad.MessageListener;
import app.bridge.BridgeHandler;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.json.JSONObject;

/** State of the ad network: sessions, registered views and listeners, modules and info sent with logs. */
public class AdManager {
    /**
     * Stays false until set from outside. AdController.isActive needs it to be true.
     */
    public boolean configured;
    /**
     * Milliseconds between heartbeats, 60 seconds unless changed.
     */
    public long heartbeatInterval = 60000L;
    public final SessionTimer sessionTimer = new SessionTimer();
    /**
     * Concurrent, so modules can be added and read from several threads without external locking.
     */
    public final Map<Integer, Object> modules = new ConcurrentHashMap<>();
    public final app.ad.ModuleRegistry registry = new app.ad.ModuleRegistry();
    private final AdViewRegistry adViews = new AdViewRegistry();
    private final ListenerRegistry listeners = new ListenerRegistry();
    private final AdInfo adInfo = new AdInfo();
    private final DeviceInfo deviceInfo = new DeviceInfo();

    private final app.ad.MessageProvider messageProvider = new app.ad.MessageProvider();

    /** The source of the messages a prefetch collects. */
    public app.ad.MessageProvider getMessageProvider() {
        return messageProvider;
    }

    public AdViewRegistry adViewRegistry() {
        return adViews;
    }

    public ListenerRegistry listenerRegistry() {
        return listeners;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    /** The time source; the system clock. */
    public long getClock() {
        // Wall-clock time, which jumps when the user changes the clock. HeartbeatTimer uses
        // elapsedRealtime.
        return System.currentTimeMillis();
    }

    /** Waits for the controller's session to start; done is set when it has. */
    public static class SessionTimer {
        /**
         * Volatile, so a write from one thread is seen by a thread waiting on another.
         */
        public volatile boolean done;
        public long timeoutMillis;

        public void start(long timeoutMillis) {
            // Only records the timeout; nothing here schedules anything or sets done.
            this.timeoutMillis = timeoutMillis;
        }
    }

    /** Ad views by session id, and their containers. */
    public static class AdViewRegistry {
        /**
         * Guards both adViews and containers.
         */
        public final Object lock = new Object();
        public final Map<String, Object> adViews = new HashMap<>();
        public final List<AdContainer> containers = new ArrayList<>();

        public void unregister(AdContainer container) {
            synchronized (lock) {
                // Removes the first equal entry; an unknown container is ignored.
                containers.remove(container);
            }
        }
    }

    /** Bridge message listeners by message type. */
    public static class ListenerRegistry {
        public final Map<String, List<MessageListener>> listenersByKey = new HashMap<>();
    }

    /** Mediation network and plugin names and versions, reported with logs. */
    public static class AdInfo {
        /**
         * Created once; callers fill this object in place.
         */
        private final JSONObject mediationInfo = new JSONObject();
        private final JSONObject pluginInfo = new JSONObject();

        public JSONObject getMediationInfo() {
            return mediationInfo;
        }

        public JSONObject getPluginInfo() {
            return pluginInfo;
        }
    }

    /** Device fields reported with logs; info is null until collected. */
    public static class DeviceInfo {
        public BridgeHandler info;
    }
}
