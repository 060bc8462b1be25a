// Stand-in for Firebase Performance Monitoring (not served) under its shrunk names: nothing is measured or sent.
package uf;

/** A timer: b the wall-clock start in microseconds. */
public class a_2 {
    public long b;

    /** Microseconds from this timer to end. */
    public long d(a_2 end) {
        return end.b - b;
    }
}
