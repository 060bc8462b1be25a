/*
 * Cancel handler for the same alert: like the button listener, it clears the owner's flag before
 * replying, so both paths leave the owner in the same state.
 */
package app.ad;

import android.content.DialogInterface;

import app.util.AppHelper;

/**
 * A cancelled alert answers its message with a "cancel" result.
 */
public final class AlertCancelListener implements DialogInterface.OnCancelListener {
    private final AppHelper owner;
    private final AdMessage message;

    public AlertCancelListener(AppHelper owner, AdMessage message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        owner.flag = false;
        JsonObjectWrapper data = new JsonObjectWrapper();
        data.put("result", "cancel");
        message.reply(data).send();
    }
}
