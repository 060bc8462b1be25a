/*
 * Loads a picture or video from a URI, saves it as a post through the fragment, and adds a dated
 * entry to the fragment's gallery list. Glide fetches a 300x300 bitmap and blocks the caller until
 * it is decoded. The timestamp and coordinates come from the media's metadata when the settings
 * allow it. Otherwise the current time and the best last known location are used. The list is
 * changed on the calling thread, and only the adapter notification and hiding the progress bar are
 * moved to the main thread.
 */
package app.editor2

import android.content.Context
import android.graphics.Bitmap
import android.location.Location
import android.net.Uri
import android.view.View
import app.date.EntityDateItem
import app.date.PhotoListEntry as ItemTagDetails
import app.model.PictureDetailsEntity
import com.bumptech.glide.Glide
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import media.StorageMetadata
import media.MediaUtils
import java.util.Calendar
import java.util.Date

internal class LoadPictureCoroutine(
    private val uri: Uri,
    private val fragment: SocialFragment
) {

    suspend fun load() {
        var timestamp: Long = Calendar.getInstance().timeInMillis
        var latLng: LatLng? = null
        val mimeType = MediaUtils.getMimeType(uri)
        // A null MIME type counts as a photo, so the post is saved with the flag 0.
        val isVideo = mimeType?.let { it.startsWith("video", ignoreCase = true) } ?: false
        val context = fragment.context
            ?: throw NullPointerException("You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).")
        val loadedBitmap = Glide.get(context)
            .requestManagerRetriever
            .get(fragment)
            .asBitmap()
            .load(uri)
            .override(300, 300)
            .submit()
            .get()
        // Metadata is read only when the setting is on, and a missing item keeps the current time;
        // hasValidCoordinates is what makes the !! reads on the next lines succeed.
        if (fragment.settings.isReadExifInformation()) {
            val mediaItem: StorageMetadata? = MediaUtils.getMediaItem(uri)
            if (mediaItem != null) {
                timestamp = mediaItem.timestamp
                if (mediaItem.hasValidCoordinates) {
                    latLng = LatLng(mediaItem.latitude!!, mediaItem.longitude!!)
                }
            }
        }
        // Coordinates missing from the metadata are taken from the last known location; if that is
        // null too, the post is saved with null coordinates.
        if (latLng == null) {
            fragment.locationMonitor.getBestLastKnownLocation()?.let { bestLastKnownLocation: Location ->
                latLng = LatLng(bestLastKnownLocation.latitude, bestLastKnownLocation.longitude)
            }
        }
        val bitmap: Bitmap = loadedBitmap as Bitmap
        val currentTimeMillis: Long = timestamp
        // Holds the list index of the inserted entry; it stays -1 when there is no context, no
        // adapter or no item list, and then no insert is notified.
        var i = -1
        fragment.context?.let { context: Context ->
            val entityDetailsReferenceWithId: PictureDetailsEntity = fragment.savePhotoPost(
                context,
                uri,
                if (isVideo) 1 else 0,
                currentTimeMillis,
                latLng,
                bitmap
            )
            fragment.galleryAdapter?.let { gridAdapter ->
                val items: ArrayList<Any>? = gridAdapter.items
                if (items != null) {
                    // Insert before the first dated entry that is older than the new picture.
                    val listIterator = items.listIterator()
                    // Entries are expected newest first. With dated entries at 10:00 and 09:00 and
                    // a new picture at 09:30, the loop stops at 09:00, and previousIndex() after
                    // next() gives its index, 1, so the new entry goes to index 1. Elements that
                    // are not EntityDateItem are skipped.
                    for (element in listIterator) {
                        val itemTagDetails = element as ItemTagDetails?
                        if (itemTagDetails is EntityDateItem) {
                            if (currentTimeMillis > itemTagDetails.date.time) {
                                i = listIterator.previousIndex()
                                break
                            }
                        }
                    }
                    if (i >= 0) {
                        items.add(
                            i, EntityDateItem(
                                Date(currentTimeMillis), entityDetailsReferenceWithId
                            )
                        )
                    } else {
                        // If no dated entry is older, the new entry is appended, and i becomes the
                        // last index, for example 5 in a list that now holds 6 items.
                        items.add(
                            EntityDateItem(
                                Date(currentTimeMillis), entityDetailsReferenceWithId
                            )
                        )
                        i = items.size - 1
                    }
                }
            }
        }
        // Only the adapter notification and the progress bar change need the main thread; they run
        // after the list has already been changed.
        withContext(context = Dispatchers.Main) {
            if (i >= 0) {
                fragment.galleryAdapter?.notifyItemInserted(i)
            }
            fragment.binding?.progressBar?.visibility = View.GONE
        }
    }
}
