/*
 * Single-method callback that the camera calls with the captured bitmap.
 */
package camera

import android.graphics.Bitmap

/** Receives the bitmap the camera captured for a thumbnail. */
interface CameraCallback {
    fun onBitmapReady(bitmap: Bitmap)
}
