package exif

import android.media.ExifInterface
import com.google.android.gms.maps.model.LatLng
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.abs

/**
 * Writes the capture date and GPS position into an image's EXIF block (the readers are in
 * exifutils). A null value leaves the block as it is; each write saves the block where it can.
 */
object ExifUtils {
    @JvmStatic
    fun writeDate(reader: ExifReader, date: Date?) {
        if (date == null) return
        val text = SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US).format(date)
        val exif = reader.exif
        exif.setAttribute(ExifInterface.TAG_DATETIME, text)
        exif.setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL, text)
        exif.setAttribute(ExifInterface.TAG_DATETIME_DIGITIZED, text)
        save(exif)
    }

    @JvmStatic
    fun writeLocation(reader: ExifReader, location: LatLng?) {
        if (location == null) return
        val exif = reader.exif
        exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, toRational(location.latitude))
        exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, if (location.latitude >= 0) "N" else "S")
        exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, toRational(location.longitude))
        exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, if (location.longitude >= 0) "E" else "W")
        save(exif)
    }

    /** A block read through a stream can't be saved back: that failure is printed and skipped. */
    private fun save(exif: ExifInterface) {
        try {
            exif.saveAttributes()
        } catch (e: java.io.IOException) {
            e.printStackTrace()
        }
    }

    /** Degrees as EXIF "d/1,m/1,s/1000", for example 55.7558 gives "55/1,45/1,20880/1000". */
    private fun toRational(value: Double): String {
        var rest = abs(value)
        val degrees = rest.toInt()
        rest = (rest - degrees) * 60
        val minutes = rest.toInt()
        rest = (rest - minutes) * 60
        val seconds = (rest * 1000).toInt()
        return "$degrees/1,$minutes/1,$seconds/1000"
    }
}
