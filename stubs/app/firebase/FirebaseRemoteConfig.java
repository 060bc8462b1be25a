// Stand-in for Firebase Remote Config (not served): no fetch backend, so only in-app defaults are
// ever present and nothing is activated.
package app.firebase;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import app.configs.ConfigValues;
import app.settings.ConfigSettings;

public class FirebaseRemoteConfig {
    public final Context a;
    public final ConfigValues configValues = new ConfigValues();
    public final Executor executor = Executors.newSingleThreadExecutor();
    public ConfigSettings settings;

    public FirebaseRemoteConfig(Context context) {
        this.a = context;
    }

    public void setConfigSettings(ConfigSettings settings) {
        this.settings = settings;
    }
}
