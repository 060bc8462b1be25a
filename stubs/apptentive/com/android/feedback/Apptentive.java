// Stand-in for the Apptentive feedback SDK (not served): registration, events and device data are
// accepted and dropped; no message center, survey or note is ever shown.
package apptentive.com.android.feedback;

import android.app.Application;
import android.content.Context;

public final class Apptentive {
    private Apptentive() {
    }

    public static void register(Application application, ApptentiveConfiguration configuration) {
    }

    public static void engage(String event) {
    }

    public static void addCustomDeviceData(String key, String value) {
    }

    public static void addCustomDeviceData(String key, Number value) {
    }

    public static void addCustomDeviceData(String key, Boolean value) {
    }

    /** Whether the message center can be shown: never here. */
    public static void canShowMessageCenter(BooleanCallback callback) {
        callback.onFinish(false);
    }

    public static void showMessageCenter() {
    }

    public static void setPushNotificationIntegration(Context context, int pushProvider, String token) {
    }
}
