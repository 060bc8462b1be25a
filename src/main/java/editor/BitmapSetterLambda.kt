package editor

import android.graphics.Bitmap

class BitmapSetterLambda(private val processor: CameraFragment) {

    suspend operator fun invoke(bitmap: Bitmap) {

        processor.lastBitmap = bitmap
    }

}
