/*
 * Loads an optional bitmap through Glide as a drawable, center-cropped where possible, into the
 * bottom panel's last-photo preview, with the owning fragment as Glide's lifecycle.
 */
package editor

import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.Glide
import mobi.cylerix.gpstimecamera.databinding.FragmentCameraBottomPanelBinding

class BitmapLoadCoroutine(
    private val owner: CameraBottomPanelFragment,
    private val bitmap: Bitmap?,
    private val binding: FragmentCameraBottomPanelBinding
) {

    fun load() {
        Glide.with(owner)
            .asDrawable()
            .load(bitmap)
            .optionalCenterCrop()
            .into(binding.lastPhotoPreview as ImageView)
    }

}
