// Stand-in for Firebase Remote Config (not served): no fetch backend, so only in-app defaults are
// ever present and nothing is activated.
package app.firebase;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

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

    /** There is no backend: the fetch succeeds with nothing new. */
    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        return Tasks.forResult(null);
    }

    /** Nothing was fetched, so nothing is activated. */
    public Task<Boolean> activate() {
        return Tasks.forResult(false);
    }
}
