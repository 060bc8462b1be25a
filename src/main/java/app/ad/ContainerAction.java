/*
 * A bridge listener for one container and one message kind; web view create and destroy are posted
 * to the main thread as a BridgeMessageTask, and onMessage does nothing for the other kinds.
 */
package app.ad;

/**
 * A container's handler of one bridge message type (kind 0/1 video view create/destroy, 2/3 web
 * view, 4/5 text view, 6/7 image view).
 */
public class ContainerAction implements MessageListener {
    public final AdContainer container;
    public final int kind;

    public ContainerAction(AdContainer container, int kind) {
        this.container = container;
        this.kind = kind;
    }

    @Override
    public void onMessage(AdMessage message) {
        // Web view create/destroy run on the main thread; the other view kinds are not shown here.
        if (kind == 2 || kind == 3) {
            // Kind 2 maps to task code 5 and kind 3 to code 6; the task receives this action and
            // the message.
            AdUtils.post(new BridgeMessageTask(kind == 2 ? 5 : 6, this, message));
        }
    }
}
