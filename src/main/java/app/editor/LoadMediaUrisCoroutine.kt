/*
 * Builds the list of media URIs for the gallery grid and hands it to the adapter. loadMediaUris
 * runs on the caller's dispatcher and queries the media store only when read permission is held.
 * It then switches to the main thread to install the adapter. queryMediaUris picks its columns and
 * collection by API level, walks the rows newest first and skips files whose path starts with the
 * app's legacy folder.
 */
package app.editor

import android.content.ContentUris
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import media.MediaUriProvider
import media.MediaUtils
import media.StorageUtils
import mobi.cylerix.gpstimecamera.databinding.DialogExternalGalleryBinding

suspend fun loadMediaUris(
    useImages: Boolean,
    binding: DialogExternalGalleryBinding,
    fragment: ExternalGalleryFragment
) {
    val uri = fragment.run {
        // Without read permission the grid is still set, just with an empty list.
        if (StorageUtils.hasReadExternalStoragePermissions()) {
            queryMediaUris(useImages)
        } else {
            emptyList()
        }
    }

    withContext(Dispatchers.Main) {
        setGalleryAdapterCoroutine(binding, uri, fragment)
    }
}

private fun queryMediaUris(useImages: Boolean): ArrayList<Uri> {
    val uris = ArrayList<Uri>()
    // From Android 10 (Q) the path column is RELATIVE_PATH; earlier versions read the DATA column
    // instead.
    val projection = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        arrayOf(MediaStore.Files.FileColumns._ID, MediaStore.MediaColumns.RELATIVE_PATH)
    } else {
        @Suppress("DEPRECATION")
        arrayOf(MediaStore.Files.FileColumns._ID, MediaStore.MediaColumns.DATA)
    }
    val contentUri = if (useImages) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        } else {
            @Suppress("DEPRECATION")
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        }
    } else {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        } else {
            @Suppress("DEPRECATION")
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        }
    }
    // A missing context, resolver or cursor returns the empty list; use closes the cursor when the
    // loop ends.
    MediaUriProvider.contextReference?.get()?.contentResolver?.query(
        contentUri,
        projection,
        null,
        null,
        MediaStore.Images.Media.DATE_ADDED + " DESC"
    )?.use {
        val idColumn = it.getColumnIndex(MediaStore.Files.FileColumns._ID)
        val pathColumn = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            it.getColumnIndex(MediaStore.MediaColumns.RELATIVE_PATH)
        } else {
            @Suppress("DEPRECATION")
            it.getColumnIndex(MediaStore.MediaColumns.DATA)
        }
        while (it.moveToNext()) {
            // A row whose path is null is kept.
            val id = it.getLong(idColumn)
            // Skip media stored in the app's own legacy folder
            if (it.getString(pathColumn)?.startsWith(MediaUtils.appLegacyFolder, false) == true)
                continue
            // Appends the row id to the collection URI, so id 42 gives that collection's URI
            // ending in /42.
            val uri = ContentUris.withAppendedId(contentUri, id)
            uris.add(uri)
        }
    }
    return uris
}
