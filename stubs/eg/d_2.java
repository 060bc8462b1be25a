// Stand-in for Firebase Remote Config's ConfigCacheClient (shrunk name eg.d_2; Remote Config is not served): kept in memory.
package eg;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class d_2 {
    private f_2 container;

    /** put: stores the container and hands it back. */
    public Task<f_2> d(f_2 configContainer) {
        container = configContainer;
        // Completes at once; Firebase's put first writes to file storage.
        return Tasks.forResult(configContainer);
    }

    /** The stored container, or null. */
    public f_2 b() {
        return container;
    }
}
