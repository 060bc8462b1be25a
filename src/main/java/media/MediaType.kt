/*
 * Each constant joins its standard directory, the app folder and slashes; Image gives
 * "Pictures/<app folder>/".
 */
package media

import android.os.Environment

/**
 * Where the app's media go in MediaStore (API 29+): RELATIVE_PATH of its own folder, as
 * MediaStore stores it (with the trailing slash), inside Pictures or Movies.
 */
enum class MediaType(private val directory: String) {
    Image(Environment.DIRECTORY_PICTURES),
    Video(Environment.DIRECTORY_MOVIES);

    /**
     * Built on every read, so it follows the current MediaUtils.appLegacyFolder.
     */
    val relativePath: String
        get() = directory + "/" + MediaUtils.appLegacyFolder + "/"
}
