/*
 * Holds the launch URL and the controller's settings. The URL is copied from the controller's
 * static launch URL when the request is built, so changing it on one request leaves the others
 * alone. The class also gives an empty default configuration and a static read of the battery
 * level.
 */
package app.ad;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import app.core.AdController;

/** Device facts sent with ad requests and logs. */
public final class ConfigRequest {
    /** Whether the app's settings are cached (then the launch sends the defaults without fetching). */
    public final AdSettings settings;
    /** Where the launch configuration is fetched. */
    public String url = AdSessionController.LAUNCH_URL;

    /** settings is the controller's own (AdSessionController.getSettings()). */
    public ConfigRequest(AdSettings settings) {
        this.settings = settings;
    }

    public String getUrl() {
        return url;
    }

    /** The configuration sent when none could be fetched: empty. */
    public JsonObjectWrapper getDefaults() {
        return new JsonObjectWrapper();
    }

    /** Battery level from 0 to 1, or 0 when it is not known. */
    public static double batteryInfo() {
        Context context = AdController.context;
        if (context == null) {
            return 0.0;
        }
        // Registering a null receiver for the sticky battery broadcast only returns its last
        // intent, without subscribing.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return 0.0;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Level 57 with scale 100 gives 0.57; a missing extra (-1) or a zero scale gives 0.
        return level >= 0 && scale > 0 ? level / (double) scale : 0.0;
    }
}
