/*
 * Single-method callback that receives one decoded controller message as an untyped object.
 */
package app.ad;

/** Handles a decoded controller message. */
public interface ActionType {
    void handle(Object message);
}
