/*
 * A Binder that is its own IInterface, so asBinder returns this very object for sending across
 * processes.
 */
package l4;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder base of the licensing result listener (ILicenseResultListener.Stub).
 */
public abstract class a_2 extends Binder implements IInterface {
    @Override
    public IBinder asBinder() {
        return this;
    }
}
