package broadcast;

import android.content.BroadcastReceiver;

/** A broadcast receiver registered as not exported (only this app sends to it). */
public abstract class LocalReceiver extends BroadcastReceiver {
}
