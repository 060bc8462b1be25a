// Stand-in for Firestore's DocumentKey (shrunk name we.i_2; Firestore is not served): a document path.
package we;

public class i_2 {
    public final String path;

    public i_2(String path) {
        this.path = path;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof i_2 && ((i_2) o).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}
