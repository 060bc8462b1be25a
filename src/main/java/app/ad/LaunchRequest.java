/*
 * Wraps one AdMessage in a Runnable so it can be posted to an executor or handler, and each run
 * sends it once.
 */
package app.ad;

import app.bridge.BridgeHandler;

/**
 * The launch request: its "WebServices.post" message goes to the controller. callback is kept but
 * never called here (no ad SDK answers).
 */
public final class LaunchRequest implements Runnable {
    public final AdMessage message;
    public final BridgeHandler callback;

    public LaunchRequest(AdMessage message, BridgeHandler callback) {
        this.message = message;
        this.callback = callback;
    }

    @Override
    public void run() {
        message.send();
    }
}
