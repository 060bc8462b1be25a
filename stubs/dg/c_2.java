// Stand-in for FirebaseRemoteConfigClientException (shrunk name dg.c_2; Remote Config is not served).
package dg;

public class c_2 extends d_2 {
    public c_2(String message, Throwable cause) {
        super(message, cause);
    }
}
