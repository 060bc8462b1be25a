/*
 * Runs as a suspend function that takes a video through three stages: making the input readable as
 * a path, rendering the merged output into a temp file, and publishing that file. The chosen path,
 * tempOutputFile and destinationUri are local values handed from stage to stage. destinationUri
 * starts as the temp file's URI and is replaced by a MediaStore URI only when the copy succeeds.
 * If no temp output file can be created or the merge fails, run returns early and the callback is
 * never called. The final order is writeMetadata, RemovePhotoCoroutine on Dispatchers.IO,
 * markVideoNotPending, then the callback on Dispatchers.Main.
 */
package app.dalvevia

import android.content.ContentResolver
import android.content.ContentValues
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.ViewGroup
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import app.filters.PreferenceReader
import app.media.db.RemovePhotoCoroutine
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import media.ListUtils
import media.MediaType
import media.MediaUriProvider
import media.MediaUtils
import media.StorageDescriptor
import media.VideoFormat
import mobi.cylerix.gpstimecamera.R
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Copies a source video to a temporary file when it is not
 * a file URI, merges it with the given view through
 * OpenGLVideoMerger and, on API 29 and above, copies the
 * result into MediaStore and deletes the temporary files.
 * Afterwards metadata is written and the callback is
 * dispatched on the UI thread.
 */
class VideoSaveTask(
    private val owner: VideoSurfaceController,
    private val inputUri: String,
    private val location: LatLng?,
    private val callback: MediaCallback,
    private val view: ViewGroup,
    private val title: String,
    private val timestamp: Date?
) : suspend (Any?) -> Unit {
    /**
     * The argument is ignored; calling the task runs run().
     */
    override suspend fun invoke(scope: Any?) = run()

    suspend fun run() {
        val sourcePath =  inputUri
        val sourceFileUri = inputUri.toUri()

        // If source is not file URI, copy to app-private storage
        val tempPath = if (!MediaUtils.isFileOnDisk(sourceFileUri)) {
            Log.i(VideoSurfaceController::class.java.name, "mergeVideo inputVideoPath:" + sourcePath)
            Log.i(VideoSurfaceController::class.java.name, "mergeVideo isFileUri:false")

            val dest = MediaUtils.createLegacyVideoFile()

            Log.i(VideoSurfaceController::class.java.name, "mergeVideo source:" + sourceFileUri)
            Log.i(VideoSurfaceController::class.java.name, "mergeVideo destination:" + dest)

            val context = MediaUtils.getAppContext()
            // Any failure here leaves tempPath as the original URI string, which is then handed to
            // the merger as is: no app context, no temp file, an exception while opening the
            // input, or a copy of zero bytes.
            if (context != null && dest != null) {
                val resolver: ContentResolver = context.contentResolver
                val inputStream: InputStream? = try {
                    resolver.openInputStream(sourceFileUri)
                }
                catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                if (inputStream != null) {
                    val fileOS = FileOutputStream(dest)

                    // copyTo returns the byte count, which is used below to tell a real copy from
                    // an empty source.
                    val tempFileSize: Long = inputStream.copyTo(fileOS)
                    Log.i(ListUtils::class.java.name, "copyFile " + sourceFileUri + " " + dest + " " + tempFileSize)

                    // Each stream is closed in its own try, so a failure closing the input still
                    // lets the output file close.
                    try {
                        inputStream.close()
                    }
                    catch (e: Exception) {
                        e.printStackTrace()
                    }
                    try {
                        fileOS.close()
                    }
                    catch (e: Exception) {
                        e.printStackTrace()
                    }

                    if (tempFileSize > 0L) {
                        Log.i(VideoSurfaceController::class.java.name, "mergeVideo copyFile inputVideoPath:" + sourcePath)
                        dest.absolutePath
                    } else {
                        sourcePath
                    }
                } else {
                    // input null
                    sourcePath
                }
            } else {
                sourcePath
            }
        } else {
            // already file uri
            sourcePath
        }

        // Prepare destination temp file
        val tempOutputFile = MediaUtils.createLegacyVideoFile() ?: return

        // Determine save location preference
        val settings: PreferenceReader = owner.settings
        // The save-location preference defaults to true; when it is off, the merger receives a
        // null location.
        val saveLocationKey = settings.context.getString(R.string.key_save_location)
        val saveLocationEnabled = settings.prefs.getBoolean(saveLocationKey, true)
        val locationToUse = if (saveLocationEnabled) location else null

        val tempOutputPath = tempOutputFile.getAbsolutePath()
        val sharingInHDKey = settings.context.getString(R.string.key_sharing_in_hd)
        // The HD preference also defaults to true and reaches the merger as is1080.
        val is1080 = settings.prefs.getBoolean(sharingInHDKey, true)
        val keepAspect = owner.keepAspect
        // The merger reads from tempPath and is given tempOutputPath to write; a false result ends
        // the task below.
        val ok = OpenGLVideoMerger(callback).process(tempPath, tempOutputPath, view, title, is1080, keepAspect, locationToUse)

        if (!ok) {
            tempOutputFile.delete()
            return
        }

        // This stays the temp file URI on API levels below 29 and whenever the MediaStore copy
        // below does not succeed.
        var destinationUri = tempOutputFile.toUri()

        if (Build.VERSION.SDK_INT >= 29) {
            Log.i(MediaUtils::class.java.name, "getVideoOutput() " + VideoFormat.MP4 + " API" + Build.VERSION.SDK_INT)

            val descriptor: StorageDescriptor? = if (Build.VERSION.SDK_INT >= 29) {
                // Names carry a millisecond timestamp in the device's default locale, so saves
                // only a millisecond apart still get distinct names.
                val displayName = "VID_" + SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.getDefault()).format(Date())
                Log.i(MediaUriProvider::class.java.name, "getVideoContentUri() " + displayName + " " + VideoFormat.MP4)
                // contextRef may be null or hold no context; either way no resolver is found and
                // no entry is inserted.
                val resolver: ContentResolver? = MediaUriProvider.contextRef?.get()?.contentResolver
                val contentUri: Uri? = if (resolver != null) {
                    val values = ContentValues()
                    // These are the MediaStore columns for display name, MIME type, relative path
                    // and pending flag; is_pending set to 1 keeps the new entry private to this
                    // app while it is being written.
                    values.put("_display_name", displayName)
                    values.put("mime_type", "video/mp4")
                    if (Build.VERSION.SDK_INT >= 29) {
                        values.put("relative_path", MediaType.Video.relativePath)
                        values.put("is_pending", 1)
                    }
                    try {
                        val collection = if (Build.VERSION.SDK_INT >= 29) {
                            // "external_primary" names the primary external storage volume.
                            MediaStore.Video.Media.getContentUri("external_primary")
                        } else {
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        }
                        // insert can return null, and any exception is also turned into null, so
                        // no descriptor is built in either case.
                        resolver.insert(collection, values)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
                Log.i(MediaUtils::class.java.name, "getVideoOutputEqualOrAbove29() " + displayName + " " + contentUri)
                if (contentUri != null) {
                    // The same content URI fills both URI slots of the descriptor.
                    StorageDescriptor(contentUri, contentUri, "video/mp4", false)
                } else {
                    null
                }
            } else {
                try {
                    var path = MediaUtils.getMoviesFolder()
                    var name = "VID_" + SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.getDefault()).format(Date()) + ".mp4"
                    var folder = File(path)
                    var makeFolderSuccess = false
                    val fileLegacy: File? = if (!folder.exists()) {
                        makeFolderSuccess = folder.mkdirs()
                        if (!makeFolderSuccess) {
                            null
                        }
                        else {
                            var fileLegacy = File(folder, name)
                            if (!fileLegacy.exists()) {
                                if (!fileLegacy.createNewFile()) {
                                    null
                                }
                                else {
                                    fileLegacy = File(folder, name)
                                    fileLegacy
                                }
                            }
                            else {
                                fileLegacy
                            }
                        }

                    }
                    else {
                        var fileLegacy = File(folder, name)
                        fileLegacy
                    }

                    val uri: Uri = fileLegacy!!.toUri()
                    Log.i(MediaUtils::class.java.name, "getVideoOutputBelow29() " + uri)
                    // if app context exists
                    var context = MediaUtils.getAppContext()
                    val outputUri = if (context != null && fileLegacy != null) {
                        try {
                            FileProvider.getUriForFile(context, context.packageName + ".fileprovider", fileLegacy)
                        } catch (e: IllegalArgumentException) {
                            e.printStackTrace()
                            null
                        }
                    }
                    else {
                        null
                    }

                    StorageDescriptor(uri, outputUri,
                        "video/mp4",
                        true)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }

            if (descriptor != null) {
                // From here on, destinationUri is the MediaStore entry.
                destinationUri = descriptor.uri
                var copied = false

                // Copy temp file to MediaStore destination uri
                destinationUri?.let { uri ->
                    var context = MediaUtils.getAppContext()
                    // Copy only a non-empty temp output; otherwise the new entry is removed and the
                    // temp file is kept.
                    if (context != null && uri != null && tempOutputFile.exists() && (tempOutputFile.length() > 0L)) {
                        val resolver: ContentResolver = context.contentResolver
                        // Despite its name, this holds the output stream into the MediaStore
                        // entry; a null or throwing open leaves copied false.
                        var inputStream: OutputStream? = try {
                            resolver.openOutputStream(uri)
                        }
                        catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                        if (inputStream != null) {
                            val length = tempOutputFile.length()
                            val fileIS = FileInputStream(tempOutputFile)

                            // copyTo streams the whole temp file; the byte count is only logged.
                            val read = fileIS.copyTo(inputStream)
                            Log.i(ListUtils::class.java.name, "copyFile " + tempOutputFile.absolutePath + " " + length + " " + read)

                            try {
                                fileIS.close()
                            }
                            catch (e: Exception) {
                                e.printStackTrace()
                            }
                            try {
                                inputStream.close()
                            }
                            catch (e: Exception) {
                                e.printStackTrace()
                            }
                            // copied is set only after a stream opened and the copy returned, and
                            // the temp file is deleted only in that case.
                            copied = true
                            try {
                                tempOutputFile.delete()
                            }
                            catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }

                Log.i(MediaUtils::class.java.name, "deleteVideoTempFiles() API" + Build.VERSION.SDK_INT)
                // On this path, metadata, unpending and the callback all receive the temp file's
                // URI.
                if (!copied) {
                    try {
                        MediaUtils.getAppContext()?.contentResolver?.delete(descriptor.uri, null, null)
                    }
                    catch (e: Exception) {
                        e.printStackTrace()
                    }
                    destinationUri = tempOutputFile.toUri()
                } else if (Build.VERSION.SDK_INT >= 29) {
                    var context = MediaUtils.getAppContext()
                    if (context != null) {
                        // After a successful copy, the whole TEMP folder under the no-backup files
                        // directory is cleared.
                        var tempFolder =
                            context.getNoBackupFilesDir()
                                .getPath() + File.separator + Environment.DIRECTORY_MOVIES + File.separator + "TEMP"
                        var tempRoot = File(tempFolder)
                        if (tempRoot.exists()) {
                            if (tempRoot.isFile) {
                                tempRoot.delete()
                            } else if (tempRoot.isDirectory) {
                                // walkBottomUp visits children before their folder, so each folder
                                // is empty when it is deleted, with TEMP itself last.
                                tempRoot.walkBottomUp().forEach {
                                    it.delete()
                                }
                            }
                        }
                    }
                }
            }
        }

        // Write metadata
        VideoSurfaceController.writeMetadata(owner, destinationUri, 1, timestamp, location)

        // writeMetadata has already run here with 1, where SnapshotSaver passes 0 for the same
        // parameter.
        val outputUriStr = destinationUri.toString()
        // A null callbackDispatcher skips RemovePhotoCoroutine; when present, it gets the original
        // input URI and the final output URI as strings and is invoked at once on the IO
        // dispatcher.
        val dispatcher = owner.callbackDispatcher
        withContext(Dispatchers.IO) {
            if (dispatcher != null) {
                RemovePhotoCoroutine(dispatcher, inputUri, outputUriStr)()
            }
        }
        // On the fallback path, this receives a file URI rather than a MediaStore one.
        MediaUtils.markVideoNotPending(destinationUri)
        withContext(Dispatchers.Main) {
            // The callback runs on the main thread with 1 and the same URI that received the
            // metadata.
            callback.onMergedFileCreated(1, destinationUri)
        }
    }
}
