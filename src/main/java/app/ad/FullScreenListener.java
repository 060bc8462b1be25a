/*
 * Callback contract: one method receives a FullScreenCallback for each full-screen ad event
 * delivered.
 */
package app.ad;

/** Hears full-screen ad events. */
public interface FullScreenListener {
    void onEvent(FullScreenCallback callback);
}
