/*
 * Value type carrying the URI of a file picked from the gallery.
 */
package editor

import android.net.Uri

data class OnGalleryFileSelected(val fileUri: Uri)
