/*
 * Handles the popup menu of one gallery entry, using that entry's entity, list position, URI and
 * item view. Details opens a video or an image dialog. Edit copies the entry's stored capture
 * state into the fragment's editor and data view models and the session, then posts a page event
 * for the editor screen. Remove runs on the IO dispatcher. Share either sends a stored share URI
 * directly or opens a mass share dialog that reports back through a fragment result. Handled IDs
 * return true and unknown IDs return false.
 */
package app.editor2

import android.content.Intent
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.PopupMenu
import androidx.lifecycle.lifecycleScope
import app.editor.MassShareFragment
import app.filters.SessionPrefs
import app.media2.ShareResultListener
import app.model.PictureDetailsEntity
import app.events.PageEvent
import events.Screen
import app.overlay.Overlay
import camera.CameraMode
import image.source.ContentResolverImageSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import media.ListUtils
import media.MediaUtils
import org.greenrobot.eventbus.EventBus
import mobi.cylerix.gpstimecamera.R
import org.json.JSONArray
import org.json.JSONException
import saved.places.SavedPlace
import java.io.File
import java.util.ArrayList

class PictureMenuClickListener(
    private val pictureDetails: PictureDetailsEntity,
    private val fragment: SocialFragment,
    private val position: Int,
    private val uri: Uri?,
    private val itemView: View
) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_details -> {
                if (pictureDetails.isVideo()) {
                    // The URI is force-unwrapped, so opening details with a null URI throws.
                    ImageDetailsFactory.newInstance(uri!!).show(
                        fragment.parentFragmentManager,
                        VideoDetailsDialog::class.java.name
                    )
                    return true
                }

                val imageUri = uri!!
                ImageDetailsDialog().apply {
                    arguments = Bundle().apply {
                        // The image dialog gets the URI as a string, request code 0 and
                        // returnToEditor set to false.
                        putInt("request_code", 0)
                        putString("uri", imageUri.toString())
                        putBoolean("returnToEditor", false)
                    }
                }.show(fragment.parentFragmentManager, ImageDetailsDialog::class.java.name)
            }

            R.id.action_edit -> {
                // With no attached activity, the click still counts as handled.
                val activity = fragment.activity ?: return true
                val filePath = pictureDetails.path
                val file = File(filePath)
                // The stored path can be a file path or a URI string: an existing file gives a
                // file URI, and anything else is parsed as a URI.
                val editUri = if (file.exists()) Uri.fromFile(file) else Uri.parse(filePath)

                // Only one editor input is set. Videos pass the path string and clear the image
                // source, photos do the opposite, and the camera mode is set to match.
                if (pictureDetails.isVideo()) {
                    fragment.getEditorViewModel().imageState.value = null
                    fragment.getEditorViewModel().pathState.value = editUri.toString()
                    fragment.getDataViewModel().cameraState.mode.value = CameraMode.Video
                } else {
                    fragment.getEditorViewModel().imageState.value =
                        ContentResolverImageSource(activity.contentResolver, editUri)
                    fragment.getEditorViewModel().pathState.value = null
                    fragment.getDataViewModel().cameraState.mode.value = CameraMode.Photo
                }

                fragment.getEditorViewModel().apply {
                    val imageScale = pictureDetails.imageScale
                    // Reads indexes 0 and 1 of imageScale, so the entity must store at least two
                    // scale values.
                    scaleX = imageScale[0].toFloat()
                    scaleY = imageScale[1].toFloat()
                    rotation = pictureDetails.imageRotation.toFloat()
                    // A missing colour filter is stored as Int.MIN_VALUE.
                    selection.key = pictureDetails.colorFilter ?: Int.MIN_VALUE
                }

                fragment.getDataViewModel().cameraState.apply {
                    // The ratio index is 1 only for exactly "1:1"; any other string, for example
                    // "4:3", gives IndexedValue(0, "4:3").
                    ratio.value = IndexedValue(
                        if (pictureDetails.aspectRatio == "1:1") 1 else 0,
                        pictureDetails.aspectRatio
                    )
                    val overlays = ArrayList<Overlay>()
                    // Sticker data is a list of JSON strings separated by ";". Pieces for which
                    // the parser returns null, such as an empty piece from a trailing ";", are
                    // dropped.
                    for (str in pictureDetails.stickerData.split(";")) {
                        Overlay.parser.fromJson(str)?.let(overlays::add)
                    }
                    this.stickers.value?.clear()
                    // The camera state always holds a list, so the parsed overlays replace its content.
                    val current = this.stickers.value
                    // The existing list is cleared and refilled in place; if the state holds null,
                    // the parsed overlays are discarded.
                    if (current != null) {
                        current.addAll(overlays)
                        this.stickers.value = current
                    }
                }

                fragment.getDataViewModel().sensorData.apply {
                    val date = pictureDetails.timestamp
                    val time = date.time
                    this.time.value = time
                    pressure.value = pictureDetails.sensorPressure
                    altitude.value = pictureDetails.sensorAltitude
                    val hasCoordinates = pictureDetails.hasCoordinates()
                    val longitude = pictureDetails.longitude
                    val latitude = pictureDetails.latitude
                    // A Location with the provider name "mock" is built only when the entity has
                    // coordinates; otherwise the location state is set to null.
                    location.value = (if (hasCoordinates) Location("mock").apply {
                        this.setLatitude(latitude)
                        this.setLongitude(longitude)
                    } else null)
                    humidity.value = pictureDetails.sensorHumidity
                    azimuth.value = pictureDetails.sensorAzimuth
                    temperature.value = pictureDetails.sensorTemperature
                    luminance.value = pictureDetails.sensorLuminance
                    // placesData is a JSON array of objects with "name" and "type" keys. Any
                    // JSONException, such as malformed text or a missing key, sets places to null
                    // rather than a partial list, and null placesData also gives null.
                    places.value = (pictureDetails.placesData?.let { placesData ->
                        try {
                            ArrayList<SavedPlace>().apply {
                                val jsonArray = JSONArray(placesData)
                                for (index in 0 until jsonArray.length()) {
                                    val jsonObject = jsonArray.getJSONObject(index)
                                    add(SavedPlace(jsonObject.getString("name"), jsonObject.getString("type")))
                                }
                            }
                        } catch (e: JSONException) { null }
                    })
                    (fragment.session as SessionPrefs).setSessionDate(date)
                    (fragment.session as SessionPrefs).setSessionLocation(latitude, longitude)
                }

                // The page event is posted only after every view model state and the session have
                // been written.
                EventBus.getDefault().post(PageEvent(Screen.EDITOR))
            }
            // Removal runs on the IO dispatcher in the fragment's lifecycle scope and receives the
            // entity, position and item view.
            R.id.action_remove -> fragment.lifecycleScope.launch(
                Dispatchers.IO,
                block = { LoadImageCoroutine(uri, fragment, pictureDetails, position, itemView).run() }
            )
            R.id.action_save_original -> if (pictureDetails.isVideo()) {
                // The URI is force-unwrapped here as well, and the media type decides whether the
                // video or the image call is used.
                MediaUtils.markVideoNotPending(uri!!)
            } else {
                MediaUtils.markImageNotPending(uri!!)
            }

            R.id.action_select -> fragment.updateSelection(position, pictureDetails)
            R.id.action_share -> {
                val mimeType = pictureDetails.mimeType ?: if (pictureDetails.isVideo()) {
                    "video/*"
                } else {
                    "image/*"
                }

                val path = pictureDetails.shareImageUri
                if (path != null) {
                    // A stored share URI is sent with a SEND chooser that has no title, and no
                    // dialog is opened.
                    fragment.startActivity(Intent.createChooser(Intent("android.intent.action.SEND")
                        .setType(mimeType)
                        .putExtra("android.intent.extra.STREAM", Uri.parse(path)), null
                    ))
                    return true
                }

                // MassShareFragment hands its URIs back under the "MassShare" result key.
                fragment.parentFragmentManager.setFragmentResultListener(
                    "MassShare",
                    fragment.viewLifecycleOwner,
                    ShareResultListener(19, fragment, mimeType)
                )
                // The toolbar's share and remove items are hidden before the mass share dialog is
                // shown.
                fragment.binding?.toolbar?.menu?.findItem(R.id.action_share)?.isVisible = false
                fragment.binding?.toolbar?.menu?.findItem(R.id.action_remove)?.isVisible = false
                // The dialog receives a list that holds only this entry.
                MassShareFragment.newInstance(ListUtils.singleItemList(pictureDetails)).show(
                    fragment.parentFragmentManager,
                    MassShareFragment::class.java.name
                )
            }
            else -> return false
        }

        // Details, edit, remove, save-original, select and share all fall through to here and
        // report the click as handled.
        return true
    }
}
