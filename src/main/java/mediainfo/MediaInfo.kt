/*
 * Reads a video's recording position and its creation date from a MediaMetadataRetriever through
 * two extension functions. When the tag is absent, they return null and Date(0).
 */
package mediainfo

import android.media.MediaMetadataRetriever
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The recording position from the ISO 6709 location tag (e.g. "+37.5090-122.3000/") as
 * (latitude, longitude), or null when the video has none.
 */
fun MediaMetadataRetriever.getLocation(): Pair<Float, Float>? {
    val location = extractMetadata(MediaMetadataRetriever.METADATA_KEY_LOCATION) ?: return null
    // An altitude after the coordinates, as in "+37.5-122.3+10.0/", is ignored, because find stops
    // after two signed numbers.
    val match = Regex("([+-][0-9.]+)([+-][0-9.]+)").find(location) ?: return null
    return match.groupValues[1].toFloat() to match.groupValues[2].toFloat()
}

/** The container's creation date (UTC); Date(0) when it has none or it can't be read. */
fun MediaMetadataRetriever.getCreationDate(): Date {
    val text = extractMetadata(MediaMetadataRetriever.METADATA_KEY_DATE) ?: return Date(0)
    // A new formatter is made on each call because SimpleDateFormat is not thread-safe. The 'Z' is
    // a quoted literal, so the UTC zone is set explicitly.
    val format = SimpleDateFormat("yyyyMMdd'T'HHmmss.SSS'Z'", Locale.US)
    format.timeZone = TimeZone.getTimeZone("UTC")
    return runCatching { format.parse(text) }.getOrNull() ?: Date(0)
}
