/*
 * Converts values for storage and display. The companion's static functions map app types to
 * column values and back, and null always maps to null. Each instance is a ValueFunction that
 * turns a Double speed in km/h into another unit. Which conversion an instance does is fixed by
 * the constructor overload chosen: passing a ConversionInput selects mph, and passing a
 * DisplayLabels selects Beaufort levels.
 */
package app.collections

import android.graphics.Bitmap
import app.functions.ValueFunction
import app.labels.DisplayLabels
import java.io.ByteArrayOutputStream
import java.util.Date

/**
 * Room type converters of the app database: Date as epoch millis, the image scale list as
 * comma-separated text, the thumbnail as PNG bytes. As a ValueFunction it converts a wind speed
 * in km/h: to mph (made with a ConversionInput) or to its Beaufort level (made with DisplayLabels).
 */
class Converters private constructor(private val beaufort: Boolean) : ValueFunction {
    /**
     * The argument only selects this overload, so null works too; its value is never read.
     */
    constructor(input: ConversionInput?) : this(false)

    constructor(labels: DisplayLabels?) : this(true)

    override fun apply(obj: Any?): Any {
        // The input must be a Double; any other type throws ClassCastException.
        val kmh = obj as Double
        // Example: 100 km/h gives 62.1371 mph.
        if (!beaufort) return kmh * 0.621371
        // The level is the number of Beaufort lower bounds (km/h) of levels 1 to 12 that the speed reaches.
        return doubleArrayOf(1.0, 6.0, 12.0, 20.0, 29.0, 39.0, 50.0, 62.0, 75.0, 89.0, 103.0, 118.0).count { kmh >= it }.toDouble()
    }

    companion object {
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
            // PNG is lossless, so the thumbnail reads back pixel for pixel.
            it.compress(Bitmap.CompressFormat.PNG, 100, out)
            out.toByteArray()
        }
    }
}
