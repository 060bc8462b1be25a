// Stand-in for Firebase's FirebaseApp component lookup (Firebase Remote Config is not served): it
// only knows the Remote Config component, which has no backend.
package app.coroutines;

import android.content.Context;

import app.firebase.RemoteConfigComponent;

public class FirebaseApp {
    private static FirebaseApp instance;
    public final Context context;
    private final RemoteConfigComponent remoteConfigComponent;

    private FirebaseApp(Context context) {
        this.context = context;
        this.remoteConfigComponent = new RemoteConfigComponent(context);
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseApp(context.getApplicationContext());
        }
        return instance;
    }

    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
        }
        return instance;
    }

    /** No project options are configured, so there is no storage bucket. */
    public Options getOptions() {
        // A fresh Options with no bucket on every call, while Firebase returns the options the app
        // was initialized with.
        return new Options();
    }

    public static class Options {
        public String getStorageBucket() {
            return null;
        }
    }

    public <T> T get(Class<T> type) {
        if (type == RemoteConfigComponent.class) {
            return type.cast(remoteConfigComponent);
        }
        throw new IllegalArgumentException("No component " + type.getName());
    }
}
