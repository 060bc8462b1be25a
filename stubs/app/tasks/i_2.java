// Stand-in for AndroidX WebKit (not served) under its shrunk names.
package app.tasks;

/** The reply proxy handed to a web message listener. */
public class i_2 {
    public final Object boundary;

    public i_2(Object boundary) {
        this.boundary = boundary;
    }
}
