/*
 * Builds one Matrix from the orientation stored in the image's EXIF data, then adds the editor's
 * rotation in degrees and the mirror scales, and applies it in a single bitmap copy. Matrix
 * post-operations apply in call order, so the EXIF correction acts first and the user's rotation
 * and mirror act on the already upright picture. The uri is reopened on every transform call, and
 * rotation and the scales are read fresh each time.
 */
package transformation

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import androidx.exifinterface.media.ExifInterface

/**
 * For images read from a content uri: turns the decoded bitmap upright by the EXIF orientation of
 * [uri], then applies the editor's [rotation] and mirror scales ([scaleX], [scaleY] of -1 flip).
 */
class ColorTransformation(val context: Context, val uri: Uri) : BitmapTransformation {
    var rotation = 0f
    var scaleX = 1f
    var scaleY = 1f

    override fun transform(bitmap: Bitmap): Bitmap? {
        val matrix = Matrix()
        // An unreadable stream counts as upright.
        val orientation = try {
            // A provider that returns no stream gives null here, which also falls back to upright.
            context.contentResolver.openInputStream(uri)?.use {
                ExifInterface(it).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
            } ?: ExifInterface.ORIENTATION_NORMAL
        } catch (e: Exception) {
            ExifInterface.ORIENTATION_NORMAL
        }
        when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90f)
            ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180f)
            ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(270f)
            ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> matrix.postScale(-1f, 1f)
            ExifInterface.ORIENTATION_FLIP_VERTICAL -> matrix.postScale(1f, -1f)
            ExifInterface.ORIENTATION_TRANSPOSE -> { matrix.postRotate(90f); matrix.postScale(-1f, 1f) }
            ExifInterface.ORIENTATION_TRANSVERSE -> { matrix.postRotate(270f); matrix.postScale(-1f, 1f) }
        }
        matrix.postRotate(rotation)
        matrix.postScale(scaleX, scaleY)
        // An upright image with no rotation or mirror returns the input object itself, not a copy.
        if (matrix.isIdentity) return bitmap
        // The output takes the bounds of the transformed image, so a 40x30 bitmap rotated 90
        // degrees comes back 30x40. Filtering smooths angles that are not right angles.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }
}
