/*
 * Finds the newest image in the device's external MediaStore and shows it on the bottom panel's
 * gallery button. The query sorts by DATE_ADDED descending and builds a content URI from the first
 * row's _ID. Glide then loads that URI on the main thread, or the default gallery drawable is
 * shown when no image is found.
 */
package editor

import android.content.ContentUris
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Log
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import media.MediaUriProvider
import mobi.cylerix.gpstimecamera.R

class LatestImageUriFinder(
    private val panelFragment: CameraBottomPanelFragment,
    private val fragment: Fragment,
) {

    /**
     * The query runs on the caller's dispatcher, and only the view update is moved to the main
     * thread.
     */
    suspend fun getLatestImageUri() {

        val columns = arrayOf(MediaStore.Images.Media._ID)
        val imageUri: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        else
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI

        // If the context reference is missing or cleared, the cursor is null, so uri is null and
        // the placeholder is shown.
        val cursor =
            MediaUriProvider.contextReference?.get()?.contentResolver?.query(
                imageUri,
                columns,
                null,
                null,
                MediaStore.Images.Media.DATE_ADDED + " DESC"
            )

        // use closes the cursor; because of the descending sort, the first row is the newest
        // image.
        val uri = cursor?.use { cursor ->
            val imageId = cursor.getColumnIndex(MediaStore.Images.Media._ID)

            if (cursor.count > 0) {
                cursor.moveToFirst()
                ContentUris.withAppendedId(imageUri, cursor.getLong(imageId))

            } else {
                null
            }
        }

        Log.i(MediaUriProvider::class.java.name, "getLatestImageUri() $uri")

        withContext(Dispatchers.Main) {
            if (uri != null) {
                // RGB_565 takes 2 bytes per pixel instead of the 4 of ARGB_8888.
                val options = RequestOptions()
                    .format(DecodeFormat.PREFER_RGB_565)
                    .fitCenter()

                // If the panel's bindings are null, nothing is loaded; centerCrop, applied after
                // the options, replaces their fitCenter.
                panelFragment.bindings?.lastPhotoPreview?.let { galleryButton ->
                    Glide.with(fragment).load(uri).apply(
                        options
                    ).centerCrop().into(galleryButton)
                }
            } else {
                // With no image found, the button falls back to its default gallery drawable.
                panelFragment.bindings?.lastPhotoPreview?.run {
                    setImageResource(R.drawable.btn_gallery)
                }
            }
        }
    }
}
