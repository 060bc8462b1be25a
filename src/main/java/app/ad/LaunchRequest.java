package app.ad;

import app.bridge.BridgeHandler;

/** The launch request: its "WebServices.post" message goes to the controller; callback hears the answer. */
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
