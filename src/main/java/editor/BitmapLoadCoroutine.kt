package editor

import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.Glide
import app.dispatch.CameraTopPanelBinding

class BitmapLoadCoroutine(
    private val owner: CameraFragment2,
    private val bitmap: Bitmap?,
    private val binding: CameraTopPanelBinding
) {

    fun load() {
        // Glide is bound to the owner fragment's lifecycle. The bitmap is handed over as is, even
        // when null.
        Glide.with(owner)
            .asDrawable()
            .load(bitmap)
            .optionalCenterCrop()
            .into(binding.preview as ImageView)
    }

}
