/*
 * Converts an IBinder into an AdvertisingIdInterface, using an in-process implementation when one
 * exists and otherwise wrapping the binder in an AdServiceBinder.
 */
package app.session2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class AdvertisingIdStub extends Binder implements AdvertisingIdInterface {

    public static AdvertisingIdInterface asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        // queryLocalInterface yields a non-null object only for a binder in this process that
        // registered this descriptor, so remote binders reach the proxy below.
        IInterface iin = obj.queryLocalInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        if (iin != null && (iin instanceof AdvertisingIdInterface)) {
            return (AdvertisingIdInterface) iin;
        }
        AdServiceBinder adServiceBinder = new AdServiceBinder();
        adServiceBinder.remote = obj;
        return adServiceBinder;
    }
}
