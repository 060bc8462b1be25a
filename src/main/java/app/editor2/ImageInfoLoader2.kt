/*
 * Fills the video details dialog from the stored record that matches the video's URI: date and
 * time, coordinates with a map, frame size, playback, toolbar menu and action button. load looks
 * up the record on the IO dispatcher and then changes views, so it must be called from a coroutine
 * running on the main thread. When no record is found, the date and coordinate views are not made
 * visible, and the frame size is read from the file's own metadata.
 */
package app.editor2

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.Size
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.maps.model.LatLng
import app.media.db.PhotoRepository
import app.media.db.findMediaByPath
import androidx.activity.result.ActivityResultLauncher
import android.content.Intent
import com.google.android.exoplayer2.MediaItem
import mobi.cylerix.gpstimecamera.databinding.DialogVideoDetailsBinding
import app.auth.email.ActionClickListener
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import media.MediaUtils
import app.misc.ActionLambda
import mobi.cylerix.gpstimecamera.R
import app.model.PictureDetailsEntity
import app.ui.DebouncedClickListener

class ImageInfoLoader2(
    val fragment: VideoDetailsDialog,
    val binding: DialogVideoDetailsBinding,
    val context: Context,
    val host: ActivityResultLauncher<Intent>
) {

    suspend fun load() {
        val repo: PhotoRepository = fragment.dataStore
        val path = fragment.videoUri.toString()
        val details: PictureDetailsEntity? = withContext(
            // run blocking IO operation in background thread
            Dispatchers.IO
        ) { repo.findMediaByPath(path) }

        if (details != null) {
            val timestamp = details.timestamp

            // A zero or negative epoch value counts as no timestamp, so the date group is not made
            // visible.
            if (timestamp.time > 0) {

                val locales: Locale = binding.root.context.resources.configuration.locale

                // date and time
                binding.dateGroup.visibility = View.VISIBLE
                // One formatter is reused: applyPattern switches it from a date such as "March 5,
                // 2021" to a weekday with a 24-hour time such as "Friday 14:05".
                val sdf = SimpleDateFormat("MMMM d, yyyy", locales)
                binding.dateText.text = sdf.format(timestamp)
                sdf.applyPattern("EEEE H:mm")
                binding.timeText.text = sdf.format(timestamp)
            }

            val lat = details.latitude
            val lng = details.longitude
            // A value of exactly 0.0 in either coordinate counts as no location, so the text, map
            // and icon setup are all skipped.
            if (lat != 0.0 && lng != 0.0) {
                binding.coordsGroup.visibility = View.VISIBLE
                // Default-locale format with zero to three fraction digits, e.g. 48.85661 gives
                // "48.857" and 2.0 gives "2".
                val formatter = NumberFormat.getInstance()
                formatter.minimumFractionDigits = 0
                formatter.maximumFractionDigits = 3
                val latStr = formatter.format(lat)
                val lngStr = formatter.format(lng)
                val concat = latStr + ", " + lngStr
                binding.coordsText.text = concat

                // Runs off the main thread with the same binding, without waiting for the map
                // setup below.
                fragment.lifecycleScope.launch(Dispatchers.IO) {
                    fragment.updateCoordinates(lat, lng, binding)
                }

                val latLng = LatLng(lat, lng)
                binding.mapView.getMapAsync(
                    MapReadyCallback(
                        1, latLng
                    )
                )
                binding.mapIcon.setOnClickListener(
                    ActionClickListener(
                        5,
                        fragment,  latLng
                    )
                )
            }
        }

        var width = 0
        var height = 0
        // Stored dimensions are used whenever a record exists, even if they are zero; the file is
        // read only when there is no record.
        details?.let {
            width = details.width
            height = details.height
        } ?: run {
            val uri = fragment.videoUri
           // If no descriptor can be opened, width and height stay 0; use closes the descriptor
           // once the size is read.
           val size =  MediaUtils.openFileDescriptor(uri)?.use { parcelFileDescriptor ->
                val fd = parcelFileDescriptor.fileDescriptor
                val mmdr = MediaMetadataRetriever()
                mmdr.setDataSource(fd)
                val hasWidth =
                    mmdr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                val hasHeight =
                    mmdr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                // A missing metadata key gives 0 rather than failing.
                val w =
                    if (hasWidth != null) Integer.parseInt(hasWidth) else 0
                val h =
                    if (hasHeight != null) Integer.parseInt(hasHeight) else 0
                mmdr.release()

                val videoSize = Size(w, h)
                videoSize
            }
                    ?.let { size ->
                        width = size.width
                        height = size.height
                    }


        }

        // Called in every case, with 0 x 0 when neither source gave a size.
        fragment.updateVideoLayout(width, height)

        // A stored share URI takes priority over the dialog's own video URI.
        val uri: Uri = details?.shareImageUri?.let { Uri.parse(it) } ?: fragment.videoUri
        // Replace the player's playlist with the single media item, prepare it and start
        // playback.
        val player = fragment.videoPlayer
        player.setMediaItem(MediaItem.fromUri(uri))
        player.prepare()
        player.play()

        binding.toolbar.inflateMenu(R.menu.menu_image_info)
        val menu: Menu? = binding.toolbar.menu
        val shareItem: MenuItem? = menu?.findItem(R.id.share)
        if (shareItem != null) {
            shareItem.isVisible = false
        }
        // Editing is offered for pictures only.
        menu?.findItem(R.id.edit)?.isVisible = false
        // Remove deletes the video's row and file; other entries are left to other handlers.
        binding.toolbar.setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.remove) {
                fragment.lifecycleScope.launch(Dispatchers.IO) { DeletePictureCoroutine(fragment, context).delete() }
            }
            // Returns true only for remove, so that click is reported as handled and other items
            // are not.
            item.itemId == R.id.remove
        }
        // Debounced so that rapid repeated taps are not all passed to the action.
        binding.actionButton.setOnClickListener(
            DebouncedClickListener(ActionLambda(4, context, fragment, host))
        )
    }

}
