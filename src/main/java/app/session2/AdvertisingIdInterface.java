/*
 * Binder interface with no methods of its own, which gives AdvertisingIdStub one return type for
 * local and remote implementations.
 */
package app.session2;

import android.os.IInterface;

public interface AdvertisingIdInterface extends IInterface {
}
