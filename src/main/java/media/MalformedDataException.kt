/*
 * Extends IOException, so existing IOException handlers catch it too; create only calls the
 * constructor.
 */
package media

import java.io.IOException

/** Thrown when a media container's data is not well formed. */
class MalformedDataException(message: String?, cause: Throwable?) : IOException(message, cause) {
    companion object {
        @JvmStatic
        fun create(message: String?, cause: Throwable?): MalformedDataException = MalformedDataException(message, cause)
    }
}
