/*
 * Holds the remote binder in a public field; asBinder returns it, and it is null until assigned.
 */
package app.session2;

import android.os.IBinder;

/**
 * Client side of the advertising-id service: wraps the remote binder.
 */
public final class AdServiceBinder implements AdvertisingIdInterface {
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
