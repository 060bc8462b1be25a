package app.compass

import android.graphics.Bitmap
import h5.f_2
import i5.h_2
import s4.a_2
import u4.c0_2

// Image load callback: mode 0 updates the dial, any other mode the needle
class CompassImageListener(
    private val view: CompassView,
    private val mode: Int
) : f_2<Bitmap> {

    override fun c(
        e: c0_2?,
        target: h_2<Bitmap>
    ): Boolean {
        // Clearing the flag without a bitmap makes CompassView fall back to its drawn dial or
        // needle.
        if (mode == 0) {
            view.dialLoading = false
        } else {
            view.needleLoading = false
        }
        
        return false
    }

    override fun f(
        resource: Bitmap,
        model: Any,
        target: h_2<Bitmap>,
        dataSource: a_2,
        isFirstResource: Boolean,
    ): Boolean {
        val safeResource = resource
        
        if (mode == 0) {
            view.dialBitmap = safeResource
            view.dialLoading = false
        } else {
            view.needleBitmap = safeResource
            // Bounds are fitted before the flag is cleared, so the first needle draw uses bounds
            // for the new image.
            view.fitNeedleBounds(safeResource)
            view.needleLoading = false
        }
        
        return true
    }
}
