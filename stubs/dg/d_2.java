// Stand-in for FirebaseRemoteConfigException (shrunk name dg.d_2; Remote Config is not served).
package dg;

public class d_2 extends Exception {
    public d_2(String message) {
        super(message);
    }

    public d_2(String message, Throwable cause) {
        super(message, cause);
    }
}
