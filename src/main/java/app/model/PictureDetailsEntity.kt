/*
 * Holds one captured picture or video: file path, size, location, time, weather, edit settings,
 * sensor readings and a thumbnail. The media type is judged from the ending of mimeType, or of
 * path when mimeType is null, using the shared fileNameOf helper.
 */
package app.model

import android.graphics.Bitmap
import java.util.Date

data class PictureDetailsEntity(
    val path: String,
    val width: Int = 0,
    val height: Int = 0,
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val timestamp: Date,
    val weatherData: WeatherDataCurrentEntity? = null,
    val shareImageUri: String? = null,
    val mimeType: String? = null,
    val colorFilter: Int? = null,
    val imageRotation: Int = 0,
    val aspectRatio: String = "1:1",
    val imageScale: List<Float> = listOf(1f, 1f),
    val placesData: String? = null,
    val stickerData: String = "",
    val sensorPressure: Float? = null,
    val sensorAltitude: Float? = null,
    val sensorHumidity: Float? = null,
    val sensorAzimuth: Double? = null,
    val sensorTemperature: Float? = null,
    val sensorLuminance: Float? = null,
    val thumbnail: Bitmap? = null,
    val externalSource: Boolean = false,
) {
    fun hasCoordinates(): Boolean {
        // Both 0.0 and -1.0 count as missing, so latitude 0.0 with longitude 12.5 returns false.
        return latitude != -1.0 && longitude != -1.0 && latitude != 0.0 && longitude != 0.0
    }

    /**
     * Selection state; kept out of equals, hashCode and toString.
     */
    var selected = false

    fun isImage(): Boolean {
        // The mimeType wins over path. For example, "image/jpeg" has no dot, so it yields "jpeg"
        // (true), and "/dcim/a.png" yields "png".
        val type = mimeType ?: this.path
        val extension = fileNameOf(type)

        return when (extension) {
            "jpg", "png", "jpeg", "webp" -> true
            else -> false
        }
    }

    fun isVideo(): Boolean {
        // "video/mp4" yields "mp4", so it is true; a null mimeType with path "clip.mov" yields
        // "mov", so it is false.
        val type = mimeType ?: this.path
        val extension = fileNameOf(type)

        return when (extension) {
            "mp4", "mkv", "avi" -> true
            else -> false
        }
    }

    companion object {
        // Returns the part after the last "." or, failing that, after the last "/".
        fun fileNameOf(value: String): String = when {
            // The dot is checked first, so "/dcim/a.png" gives "png" and not the text after the
            // last slash.
            value.contains(".") -> value.substringAfterLast(".")
            value.contains("/") -> value.substringAfterLast("/")
            else -> value
        }
    }
}
