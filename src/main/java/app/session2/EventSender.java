/*
 * send looks up the SDK singleton on each call and triggers its API manager's next send, or does
 * nothing while no singleton exists.
 */
package app.session2;

import android.content.Context;

/** Sends the stored events of the app: the SDK's events queue, through its API manager. */
public final class EventSender {
    public final Context context;

    public EventSender(Context context) {
        this.context = context;
    }

    public void send() {
        d1_2 sdk = d1_2.instance;
        if (sdk != null) {
            sdk.apiManager.sendNext();
        }
    }
}
