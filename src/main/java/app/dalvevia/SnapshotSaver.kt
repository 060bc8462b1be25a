/*
 * Renders a view into an offscreen bitmap, encodes it to a storage descriptor from MediaUtils and
 * reports the saved URI. save() runs on the caller's dispatcher and switches to Dispatchers.Main
 * twice, once to draw and once to call the listener. The steps run in a fixed order: draw,
 * compress, writeMetadata, markImageNotPending, then the listener. When createImageOutput returns
 * null, the method ends after drawing and the listener is never called.
 */
package app.dalvevia

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.ViewGroup
import app.filters.PreferenceReader
import app.geometry2.FloatRect
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import media.ImageFormat
import media.MediaUtils
import media.StorageDescriptor
import java.util.Date

/**
 * Saves a snapshot of a View as a PNG or JPEG image and
 * notifies a MediaCallback.
 *
 * The view is rendered to a bitmap
 * sized according to device memory and user image sizing
 * preferences. After saving, metadata is written and the
 * callback is dispatched on the UI thread.
 */

class SnapshotSaver(
    private val owner: VideoSurfaceController,
    private val view: ViewGroup,
    private val date: Date?,
    private val location: LatLng?,
    private val listener: MediaCallback
) : suspend (Any?) -> Unit {
    /**
     * The argument is ignored; calling the task runs save().
     */
    override suspend fun invoke(scope: Any?) = save()

    suspend fun save() {
        val max = Runtime.getRuntime().maxMemory()
        // Heap bytes are divided by 4 bytes per ARGB_8888 pixel, square-rooted, then divided by 3,
        // so a 268,435,456-byte heap gives 8192 and then about 2731 per side.
        val maxMeasureSpec = Math.sqrt((max / 4f).toDouble()).toFloat() / 3f

        val memoryBounds = FloatRect(0f, 0f, maxMeasureSpec, maxMeasureSpec)
        val imgSize  = Integer.parseInt(owner.settings.prefs.getString("image_sizing_key", "2048") ?: "2048").toFloat()
        var myBounds = FloatRect(0f, 0f, imgSize, imgSize)
        if (myBounds.width * myBounds.height > memoryBounds.width * memoryBounds.height) {
            myBounds.centerIn(memoryBounds)
        }

        // A zero height gives NaN, and since every comparison with NaN is false, the else branch
        // below runs.
        val viewAspect =
            if (view.measuredHeight == 0) Float.NaN
            else view.measuredWidth / view.measuredHeight.toFloat()
        val desiredAspect = myBounds.aspectRatio()

        val bWidth: Float
        val bHeight: Float
        // If desiredAspect is 1 with 2048 bounds, a 1080x1920 view gets 1152x2048 and a 1920x1080
        // view gets 2048x1152.
        if (viewAspect < desiredAspect)  {
            bHeight = myBounds.height
            bWidth = viewAspect * bHeight
        }
        else {
            bWidth = myBounds.width
            bHeight = bWidth / viewAspect
        }

        // Set the specific bitmap size
        val bm: Bitmap =
            Bitmap.createBitmap(bWidth.toInt(), bHeight.toInt(), Bitmap.Config.ARGB_8888)

        val c = Canvas(bm)
        // The canvas has no scale, so the view draws at its own pixel size from the bitmap's
        // top-left corner.
        withContext(Dispatchers.Main) { view.draw(c) }

        val settings: PreferenceReader = owner.settings
        // A value of -1 selects PNG, which ignores quality; any other value is used as the JPEG
        // quality.
        val quality = if (settings.getFormatQuality() == -1) 100 else settings.getFormatQuality()
        val type: ImageFormat = if (settings.getFormatQuality() == -1) ImageFormat.PNG else ImageFormat.JPEG

        var outputDescriptor: StorageDescriptor? = MediaUtils.createImageOutput(type)
        if (outputDescriptor != null) {
            outputDescriptor.openOutputStream()?.use {
                bm.compress(
                    if (settings.getFormatQuality() == -1)
                        Bitmap.CompressFormat.PNG
                    else
                        Bitmap.CompressFormat.JPEG,
                    quality,
                    it
                )
            }
            val destinationUri = outputDescriptor.uri
            VideoSurfaceController.writeMetadata(owner, destinationUri, 0, date, location)

            MediaUtils.markImageNotPending(destinationUri)

            withContext(Dispatchers.Main) {
                listener.onMergedFileCreated(0, outputDescriptor.uri)
            }
        }
    }
}
