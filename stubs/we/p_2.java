// Stand-in for Firestore's SnapshotVersion (shrunk name we.p_2; Firestore is not served): a timestamp in microseconds.
package we;

public class p_2 {
    /** SnapshotVersion.NONE. */
    public static final p_2 c = new p_2(0L);

    public final long micros;

    public p_2(long micros) {
        this.micros = micros;
    }

    /** compareTo. */
    public int a(p_2 other) {
        return Long.compare(micros, other.micros);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof p_2 && ((p_2) o).micros == micros;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(micros);
    }
}
