/*
 * Click handler for one button of an alert the controller asked for: it first clears the owner's
 * flag, then replies to the message.
 */
package app.ad;

import android.content.DialogInterface;

import app.util.AppHelper;

/**
 * A button of the alert shown for a controller message: kind 0 the positive button, 1 the
 * negative one. The choice is sent back as the reply to the message.
 */
public final class AlertButtonListener implements DialogInterface.OnClickListener {
    private final AppHelper owner;
    private final AdMessage message;
    private final int kind;

    public AlertButtonListener(AppHelper owner, AdMessage message, int kind) {
        this.owner = owner;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.flag = false;
        JsonObjectWrapper data = new JsonObjectWrapper();
        // Every kind other than 0 counts as negative, and the dialog's which index is not
        // consulted.
        data.put("result", kind == 0 ? "positive" : "negative");
        message.reply(data).send();
    }
}
