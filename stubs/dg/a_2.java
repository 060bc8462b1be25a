// Stand-in for FirebaseRemoteConfig's activate continuation (shrunk name dg.a_2; Remote Config is not served): true once the configs are stored.
package dg;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public class a_2 implements Continuation<eg.f_2, Boolean> {
    private final b_2 remoteConfig;

    public a_2(b_2 remoteConfig) {
        this.remoteConfig = remoteConfig;
    }

    @Override
    public Boolean then(Task<eg.f_2> task) {
        return task.isSuccessful() && task.getResult() != null;
    }
}
