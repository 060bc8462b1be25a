package receivers;

import android.content.BroadcastReceiver;

/** A broadcast receiver registered as exported (other apps may send to it). */
public abstract class ExportedReceiver extends BroadcastReceiver {
}
