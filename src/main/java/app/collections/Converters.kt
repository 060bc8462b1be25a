package app.collections

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream
import java.util.Date

/**
 * Room type converters of the app database: Date as epoch millis, the image scale list as
 * comma-separated text, the thumbnail as PNG bytes.
 */
object Converters {
    @JvmStatic
    fun fromTimestamp(value: Long?): Date? = value?.let { Date(it) }

    @JvmStatic
    fun dateToTimestamp(date: Date?): Long? = date?.time

    @JvmStatic
    fun toFloatList(value: String?): ArrayList<Float>? =
        value?.let { text -> text.split(",").filter { it.isNotBlank() }.mapTo(ArrayList()) { it.trim().toFloat() } }

    @JvmStatic
    fun fromFloatList(list: List<Float>?): String? = list?.joinToString(",")

    @JvmStatic
    fun fromBitmap(bitmap: Bitmap?): ByteArray? = bitmap?.let {
        val out = ByteArrayOutputStream()
        it.compress(Bitmap.CompressFormat.PNG, 100, out)
        out.toByteArray()
    }
}
