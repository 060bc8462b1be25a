/*
 * Carries one image's URI, optional secure URI and path, MIME type, dimensions, size, timestamp,
 * coordinates and name as an immutable value with data-class equality.
 */
package media

import android.net.Uri

data class StorageImage( val uri: Uri,
                         val secureUri: Uri?,
                         val path: String?,
                         val mimeType: String,
                         val width: Int,
                         val height: Int,
                         val size: Long,
                         val dateInMillis: Long,
                         val latitude: Double,
                         val longitude: Double,
                         val name: String )
