/*
 * Static entry points: disable forwards to the app controller, and decode turns JSON text into a
 * wrapper.
 */
package app.ad;

import app.core.AdController;
import org.json.JSONException;
import org.json.JSONObject;

/** Network-wide switches and message decoding. */
public final class Companion {
    /** Disables the network until next launch. */
    public static void disable() {
        AdController.getController().disable();
    }

    /** Decodes a JSON message; malformed text gives an empty object. */
    public static JsonObjectWrapper decode(String text) {
        try {
            return new JsonObjectWrapper(new JSONObject(text));
        } catch (JSONException | NullPointerException e) {
            // Both JSON errors and NullPointerException land here, so decode never throws for them
            // and returns an empty wrapper instead.
            return new JsonObjectWrapper();
        }
    }
}
