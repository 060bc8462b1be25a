// Stand-in for Firebase Remote Config (not served): hands out one FirebaseRemoteConfig per namespace.
package app.firebase;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class RemoteConfigComponent {
    private final Context context;
    private final Map<String, FirebaseRemoteConfig> instances = new HashMap<>();

    public RemoteConfigComponent(Context context) {
        this.context = context;
    }

    public synchronized FirebaseRemoteConfig get(String namespace) {
        FirebaseRemoteConfig config = instances.get(namespace);
        if (config == null) {
            // Each new instance is built from the context alone; Firebase also wires in its config
            // caches and a fetch handler.
            config = new FirebaseRemoteConfig(context);
            instances.put(namespace, config);
        }
        return config;
    }
}
