/*
 * Single-method callback that receives each AdMessage routed to the listener's registration.
 */
package app.ad;

/**
 * Receives the bridge messages a view or module registered for.
 */
public interface MessageListener {
    void onMessage(AdMessage message);
}
