/*
 * After start, the listener hears a result either at once, when bindService returns false, or
 * later on the main thread, when the connection arrives.
 */
package app.session2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * The licence checker that binds the licensing service; LicenseResultListenerStub answers for it.
 * When the service can't be bound, the listener hears response code -1 (retry later); once bound,
 * no licence server is reachable from here, so the answer is always 1 (not licensed).
 */
public final class JournalFragment implements ServiceConnection {
    public final Context context;
    public final EventStore listener;

    public JournalFragment(Context context, EventStore listener) {
        this.context = context;
        this.listener = listener;
    }

    public void start() {
        // The licensing action is pinned to one package, so only that package's service can answer
        // the bind.
        Intent intent = new Intent("com.android.vending.licensing.ILicensingService").setPackage("com.android.vending");
        if (!context.bindService(intent, this, Context.BIND_AUTO_CREATE)) {
            listener.onLicenseResponse(-1, null, null);
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        listener.onLicenseResponse(1, null, null);
        // Unbinding right after reporting releases the service that BIND_AUTO_CREATE started, so
        // each start answers once.
        context.unbindService(this);
    }

    /**
     * Nothing to do here: the result was already reported and the binding dropped.
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
