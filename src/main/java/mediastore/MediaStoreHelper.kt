/*
 * Shares an application Context through a static WeakReference. It is null until set and does not
 * keep the context alive.
 */
package mediastore

import android.content.Context
import java.lang.ref.WeakReference

/**
 * Implemented by the application, which hands the MediaStore paths of MediaUtils its context through
 * [contextRef] when it is created.
 */
interface MediaStoreHelper {
    companion object {
        var contextRef: WeakReference<Context>? = null
    }
}
