/*
 * Decodes in two passes: a bounds-only pass reads the dimensions, then a newly opened stream is
 * decoded with the chosen sample size, config and a mutable result.
 */
package lut

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import image.source.BitmapImageSource
import image.source.ImageSource
import media.size.ImageSize
import java.io.IOException

/**
 * Decodes an image source into a bitmap of the given config, subsampled by powers of two while
 * both sides stay at least as large as the target size (ImageSize.UNSPECIFIED keeps full size);
 * a bitmap source is copied in that config.
 */
object LutBitmapLoader {
    @JvmStatic
    @Throws(IOException::class)
    fun decode(source: ImageSource, targetSize: ImageSize, config: Bitmap.Config): Bitmap? {
        // A bitmap source has no stream: its pixels are copied as they are.
        if (source is BitmapImageSource) return source.bitmap.copy(config, true)
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // A null stream leaves outWidth and outHeight at 0, so the sample size stays 1.
        source.openStream()?.use { BitmapFactory.decodeStream(it, null, bounds) }
        var sampleSize = 1
        if (bounds.outWidth > 0 && bounds.outHeight > 0) {
            // Example: a 4000x3000 image with target 1000x700 halves to 2000x1500 and 1000x750,
            // which still fit, but not to 500x375, so sampleSize ends at 4.
            while (bounds.outWidth / (sampleSize * 2) >= targetSize.width &&
                bounds.outHeight / (sampleSize * 2) >= targetSize.height
            ) {
                sampleSize *= 2
            }
        }
        val options = BitmapFactory.Options().apply {
            inSampleSize = sampleSize
            inPreferredConfig = config
            inMutable = true
        }
        // Null when the stream cannot be opened again or its data does not decode.
        return source.openStream()?.use { BitmapFactory.decodeStream(it, null, options) }
    }

}
