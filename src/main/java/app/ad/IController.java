/*
 * Single-method interface through which native views hand AdMessage objects to the controller.
 */
package app.ad;

/**
 * The ad controller's side of the web bridge: it takes the messages the native views send.
 */
public interface IController {
    void send(AdMessage message);
}
