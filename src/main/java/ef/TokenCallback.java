/*
 * A single callback; the result arrives untyped as Object, so implementations must cast it.
 */
package ef;

/** Receives an instance ID token result. */
public interface TokenCallback {
    void onToken(Object result);
}
