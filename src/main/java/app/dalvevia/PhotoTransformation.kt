/*
 * Applies rotation and scale to a bitmap, and the way it does so depends on the kind of image
 * source. A ContentResolverImageSource goes through ColorTransformation, built from the
 * controller's context and the source URI. Bitmap and byte-array sources go through
 * MatrixTransformation. Any other source type is returned unchanged.
 */
package app.dalvevia

import android.graphics.Bitmap
import image.source.BitmapImageSource
import image.source.ByteArrayImageSource
import image.source.ContentResolverImageSource
import image.source.ImageSource
import transformation.BitmapTransformation
import transformation.ColorTransformation
import transformation.MatrixTransformation

class PhotoTransformation(
    private val cropMode: ImageSource,
    private val offsetX: Float,
    private val scaleX: Float,
    private val scaleY: Float,
    private val layout: VideoSurfaceController
) : BitmapTransformation {
    override fun transform(toTransform: Bitmap): Bitmap {
        val originalImage = cropMode
        var result = toTransform
        if (originalImage is ContentResolverImageSource) {
            val transformation = ColorTransformation(layout.context, originalImage.uri)
            transformation.rotation = offsetX
            transformation.scaleX = scaleX
            transformation.scaleY = scaleY
            // The !! throws a NullPointerException if the transformation returns null.
            result = transformation.transform(result)!!
        } else if (originalImage is BitmapImageSource || originalImage is ByteArrayImageSource) {
            val matrixTransformation = MatrixTransformation(offsetX)
            // offsetX feeds the matrix constructor, and preScale then adds the scale to that
            // matrix.
            matrixTransformation.matrix.preScale(scaleX, scaleY)
            result = matrixTransformation.transform(result)!!
        }
        return result
    }
}
