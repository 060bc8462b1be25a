// Stand-in for Remote Config's RolloutsStateFactory (shrunk name app.support.i1_2; Remote Config is not served).
package app.support;

public class i1_2 {
    /** The rollouts state of a config container; no rollouts without a backend. */
    public Object n(eg.f_2 configContainer) throws dg.d_2 {
        return java.util.Collections.emptySet();
    }
}
