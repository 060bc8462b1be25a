/*
 * Applies one matrix, which starts as only the rotation, to the whole bitmap in a single copy.
 */
package transformation

import android.graphics.Bitmap
import android.graphics.Matrix

/**
 * Rotates a bitmap by [rotation] degrees; callers may add more steps to [matrix] (for example a
 * mirror scale) before transform runs.
 */
class MatrixTransformation(val rotation: Float) : BitmapTransformation {
    val matrix = Matrix().apply { postRotate(rotation) }

    override fun transform(bitmap: Bitmap): Bitmap? {
        // With rotation 0 and nothing added, the matrix stays identity and the same bitmap object
        // is returned.
        if (matrix.isIdentity) return bitmap
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }
}
