/*
 * One callback with an untyped result.
 */
package app.listeners;

/** Hears the result of an ad request. */
public interface AdRequestListener {
    void onResult(Object result);
}
