/*
 * Suspending callback that saves each bitmap it receives into the fragment's lastBitmap.
 */
package editor

import android.graphics.Bitmap

class BitmapSetterLambda(private val processor: CameraFragment) : suspend (Bitmap) -> Unit {

    override suspend operator fun invoke(bitmap: Bitmap) {

        processor.lastBitmap = bitmap
    }

}
