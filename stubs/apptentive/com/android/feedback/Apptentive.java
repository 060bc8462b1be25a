// Stand-in for the Apptentive feedback SDK (not served): nothing is sent anywhere. Custom device data is kept
// (as the SDK keeps it for the conversation), the message center can be shown once the SDK is registered, and
// showing it keeps the device data it would open with, so a test can read them.
package apptentive.com.android.feedback;

import android.app.Application;
import android.content.Context;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Apptentive {
    /** Whether register was called. */
    public static volatile boolean registered;
    /** The custom device data added so far. */
    public static final Map<String, Object> customDeviceData = new LinkedHashMap<>();
    /** The device data the message center was last shown with; null while it was never shown. */
    public static Map<String, Object> messageCenterShownWith;

    private Apptentive() {
    }

    /**
     * Only sets the flag; the Apptentive SDK also starts a conversation with this key and
     * signature.
     */
    public static void register(Application application, ApptentiveConfiguration configuration) {
        registered = true;
    }

    /**
     * Does nothing; the SDK records the event and may show an interaction.
     */
    public static void engage(String event) {
    }

    public static void addCustomDeviceData(String key, String value) {
        customDeviceData.put(key, value);
    }

    public static void addCustomDeviceData(String key, Number value) {
        customDeviceData.put(key, value);
    }

    public static void addCustomDeviceData(String key, Boolean value) {
        customDeviceData.put(key, value);
    }

    /** Whether the message center can be shown: only after register, as in the SDK. */
    public static void canShowMessageCenter(BooleanCallback callback) {
        callback.onFinish(registered);
    }

    public static void showMessageCenter() {
        if (registered) messageCenterShownWith = new LinkedHashMap<>(customDeviceData);
    }

    public static void setPushNotificationIntegration(Context context, int pushProvider, String token) {
    }
}
