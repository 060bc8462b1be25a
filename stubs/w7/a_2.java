// Stand-in for transport-runtime's DefaultScheduler as merged into the app (shrunk name w7.a_2; the served class hides these fields).
package w7;

public class a_2 {
    /** Work scheduler. */
    public final Object a;
    /** Event store. */
    public final Object d;

    public a_2(Object workScheduler, Object eventStore) {
        a = workScheduler;
        d = eventStore;
    }
}
