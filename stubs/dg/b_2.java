// Stand-in for FirebaseRemoteConfig (shrunk name dg.b_2; Remote Config is not served): the activated-configs cache and its executor.
package dg;

import java.util.concurrent.Executor;

public class b_2 {
    /** Executor. */
    public final Executor c;
    /** Activated configs cache. */
    public final eg.d_2 e = new eg.d_2();

    public b_2(Executor executor) {
        c = executor;
    }
}
