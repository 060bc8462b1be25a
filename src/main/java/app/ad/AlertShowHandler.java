/*
 * A bridge listener that passes each message it receives, unchanged, to the owner's showDialog on
 * whatever thread delivers it.
 */
package app.ad;

import app.util.AppHelper;

/**
 * Handles the controller's "Alert.show" message by showing the owner's dialog.
 */
public final class AlertShowHandler implements MessageListener {
    private final AppHelper owner;
    private final int kind;

    public AlertShowHandler(AppHelper owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onMessage(AdMessage message) {
        owner.showDialog(message);
    }
}
