package exifutils

import android.media.ExifInterface
import com.google.android.gms.maps.model.LatLng
import exif.ExifReader
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/** The GPS position of the image, or null when it has none. */
fun ExifReader.getLatLng(): LatLng? {
    val latLong = FloatArray(2)
    return if (exif.getLatLong(latLong)) LatLng(latLong[0].toDouble(), latLong[1].toDouble()) else null
}

/**
 * When the picture was taken (DateTimeOriginal, else DateTime) in milliseconds, read in the
 * device's time zone as EXIF dates carry none; null when untagged or unreadable.
 */
fun ExifReader.getDate(): Long? {
    val text = exif.getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL)
        ?: exif.getAttribute(ExifInterface.TAG_DATETIME) ?: return null
    return try {
        SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US).parse(text)?.time
    } catch (e: ParseException) {
        null
    }
}
