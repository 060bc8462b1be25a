// Stand-in for FirebaseUI's Resource (shrunk name m6.g_2; FirebaseUI is not served).
package m6;

public class g_2 {
    public final Exception error;

    private g_2(Exception error) {
        this.error = error;
    }

    /** Resource.forFailure. */
    public static g_2 a(Exception e) {
        return new g_2(e);
    }
}
