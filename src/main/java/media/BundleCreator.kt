/*
 * Functional counterpart of BundleSource.toBundle, so a lambda can rebuild an object from saved
 * state.
 */
package media

import android.os.Bundle

/** Restores a BundleSource from its Bundle. */
fun interface BundleCreator {
    fun fromBundle(bundle: Bundle): BundleSource
}
