/*
 * The central state of the ad runtime: the current controller, modules by id, full-screen
 * listeners by key, the session last touched, heartbeat settings and a set of collaborators made
 * once per instance and reached through getters. disable and handleHeartbeatTimeout both set the
 * controller to null, which is what makes AdMessage.send skip sending afterwards. The main-looper
 * handler is bound when the object is built, so work posted to it runs on the UI thread whichever
 * thread creates the instance. stateManager is the shared AdServices singleton, so every instance
 * drives the same heartbeat state.
 */
package app.ad;

import app.ui2.SessionStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the running ad controller; controller stays null while no ad SDK is running, so there is
 * no ad and sent messages are dropped. Also keeps the controller's modules, listeners, storage
 * and heartbeat settings.
 */
public final class AdSessionController {
    public IController controller;

    /**
     * Concurrent maps let modules and listeners be added and read from different threads; a null
     * key or value throws NullPointerException.
     */
    public final Map<Integer, Object> modules = new ConcurrentHashMap<>();
    public final Map<String, FullScreenListener> adListeners = new ConcurrentHashMap<>();
    public RewardHandler rewardHandler;
    /** The session the user last touched. */
    public AdSession currentSession;
    public final Lifecycle lifecycle = new Lifecycle();
    /**
     * In milliseconds: 60000 is one minute between heartbeats.
     */
    public long heartbeatInterval = 60000L;
    public boolean closing;
    public boolean disabled;

    private final Logger logger = new Logger();
    private final ModuleRegistry moduleRegistry = new ModuleRegistry();
    private final SessionStore sessionStore = new SessionStore();
    private final DeviceData deviceData = new DeviceData();
    private final Storage storage = new Storage();
    private final DisplayInfo displayInfo = new DisplayInfo();

    /** The launch server: the system property adcolony.launch.url; unset (empty) means no fetch. */
    public static final String LAUNCH_URL = System.getProperty("adcolony.launch.url", "");
    public boolean omidActivated;
    public com.iab.omid.library.adcolony.adsession.Partner omidPartner;
    public boolean useDictionaries;
    /** Posts the launch request on the main thread. */
    public final android.os.Handler dispatcher = new android.os.Handler(android.os.Looper.getMainLooper());
    /** Starts the controller heartbeat. */
    public final AdServices stateManager = AdServices.getInstance();
    private final AdSettings settings = new AdSettings();
    /**
     * Field initializers run in declaration order, so settings is already built here and the
     * request shares that same AdSettings instance; placing this line above settings would pass
     * null.
     */
    private final ConfigRequest configRequest = new ConfigRequest(settings);

    public ConfigRequest getConfigRequest() {
        return configRequest;
    }

    public AdSettings getSettings() {
        return settings;
    }

    public Logger getLogger() {
        return logger;
    }

    public ModuleRegistry getModuleRegistry() {
        return moduleRegistry;
    }

    public SessionStore getSessionStore() {
        return sessionStore;
    }

    public DeviceData getDeviceData() {
        return deviceData;
    }

    public Storage getStorage() {
        return storage;
    }

    public DisplayInfo getDisplayInfo() {
        return displayInfo;
    }

    /** Turns the network off until next launch. */
    public void disable() {
        // The flag is set before the controller is dropped.
        disabled = true;
        controller = null;
    }

    /** The controller stopped answering heartbeats: it is dropped. */
    public void handleHeartbeatTimeout() {
        // Unlike disable, this leaves the disabled flag as it was and only clears the lifecycle's
        // active flag.
        lifecycle.active = false;
        controller = null;
    }

    public static class Lifecycle {
        public boolean active;
    }

    /** Device fields the controller is created with. */
    public static class DeviceData {
        public final JsonObjectWrapper data = new JsonObjectWrapper();
    }

    /** The controller's storage folder. */
    public static class Storage {
        public Object rootPath = "";

        /** Makes sure the storage folder exists. */
        public void prepare() {
            // rootPath is untyped, so String.valueOf gives its text form; an empty path skips
            // folder creation.
            String path = String.valueOf(rootPath);
            if (!path.isEmpty()) {
                // mkdirs also creates any missing parent folders and does nothing when the folder
                // already exists.
                new java.io.File(path).mkdirs();
            }
        }
    }

    /** Logs for the controller (and to logcat). */
    public static class Logger {
        public void log(boolean error, String text, int level, int channel) {
            // error alone chooses between Log.e and Log.i under one fixed tag.
            if (error) {
                android.util.Log.e("AdColony", text);
            } else {
                android.util.Log.i("AdColony", text);
            }
        }

        public void flush() {
        }
    }
}
