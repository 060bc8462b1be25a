/*
 * Decides what to do with a picked photo's metadata and then passes the photo on through
 * handleSelectedMedia. When EXIF reading is enabled and the metadata lacks valid coordinates, the
 * stored noLocationAction choice picks one path. It either opens a dialog for entering time and
 * place by hand, or applies the stored metadata anyway. With EXIF reading disabled, the session is
 * cleared first.
 */
package editor

import android.os.Bundle
import app.sticker.TimeSpaceEditDialogFragment
import media.StorageMetadata
import mobi.cylerix.gpstimecamera.R
import java.util.Date

fun ApplyLocationCoroutine(
    fragment: CameraBottomPanelFragment,
    photoMetadata: StorageMetadata?,
    arguments: Bundle
) {
    // A missing key yields 0, which matches neither radio id and falls to the empty else branch,
    // so the photo is not handed on.
    val option = arguments.getInt("noLocationAction", 0)
    if (fragment.sessionFactory.isReadExifInformation())
        if (photoMetadata != null && !photoMetadata.hasValidCoordinates)
            when (option) {
                // DialogFragment.show commits a transaction, which throws once state is saved, so
                // the dialog is skipped when the fragment is detached or saved.
                R.id.radio_input_manually -> if (fragment.isAdded && !fragment.isStateSaved) {
                    val date = photoMetadata.timestamp.let { Date(it) }
                    TimeSpaceEditDialogFragment().also {
                        it.arguments = Bundle().apply {
                            putInt("request_code", 123)
                            putLong("selectedDate", date.time)
                            putParcelable("metadata", photoMetadata)
                        }
                    }.show(
                        fragment.parentFragmentManager,
                        TimeSpaceEditDialogFragment::class.java.name
                    )
                }

                R.id.radio_current_location_past_data -> {
                    photoMetadata.let { fragment.applyPhotoMetadata(it) }
                    fragment.handleSelectedMedia(photoMetadata)
                }

                else -> {}
            }
        else {
            photoMetadata?.let { fragment.applyPhotoMetadata(it) }
            fragment.handleSelectedMedia(photoMetadata)
        }
    else {
        fragment.session.clearSession()
        fragment.handleSelectedMedia(photoMetadata)
    }
}
