/*
 * Counterpart of BundleCreator, which turns the returned Bundle back into an object.
 */
package media

import android.os.Bundle

/** Something that saves itself to a Bundle. */
interface BundleSource {
    fun toBundle(): Bundle
}
