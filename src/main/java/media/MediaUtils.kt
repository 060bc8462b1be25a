/*
 * Creates storage locations for new photos and videos, reads back their size, date, location and
 * type, and lists the media the app has stored. Most methods split on the API level: on Android Q
 * and above they work through MediaStore rows and content URIs, and below Q through plain files in
 * public Pictures or Movies subfolders named by appLegacyFolder. Metadata comes from a MediaStore
 * cursor, from ExifReader for images and from MediaMetadataRetriever for videos, with -1 marking
 * values that could not be read. The shared state is contextReference (read through
 * getAppContext), MediaStoreHelper.contextRef and appLegacyFolder, and each code path needs the
 * ones it touches to be set first. A write goes through createImageOutput, then the caller's own
 * writing of the bytes, then markImageNotPending.
 */
package media

import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.ExifInterface
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.util.Log

import androidx.core.content.FileProvider
import androidx.core.net.toFile

import com.google.android.gms.maps.model.LatLng

import exif.ExifReader

import exifutils.getDate
import exifutils.getLatLng

import mediainfo.getCreationDate
import mediainfo.getLocation

import java.io.File
import mediastore.MediaStoreHelper
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Being an object, its fields are process-wide: every caller shares one context reference and one
 * folder name, so setting them once serves all methods. Some methods use contextReference and
 * others MediaStoreHelper.contextRef, so both must hold a live context for every path to work.
 */
object MediaUtils {

    //region members

    var contextReference: WeakReference<Context>? = null
    /**
     * Subfolder name appended to the public Pictures and Movies directories by getPicturesFolder
     * and getMoviesFolder. As a lateinit it must be assigned before any below-Q path runs, or
     * reading it throws UninitializedPropertyAccessException.
     */
    lateinit var appLegacyFolder: String

    /**
     * Returns the context held by contextReference, or null when the reference was never set or
     * the context has been garbage-collected, since the reference is weak. Callers such as
     * getFileUri, getMimeType and openFileDescriptor turn a null context into a null result rather
     * than an exception.
     */
    fun getAppContext(): Context? {
        return if (contextReference != null) contextReference!!.get() else null
    }

    //endregion

    //region getImageOrientation

    fun getOrientedWidth(
        imageFormat: String,
        orientation: Int?,
        width: Int,
        height: Int,): Int {

        // Returns the width as displayed after the EXIF orientation is applied; only the lowercase
        // extensions jpg and jpeg are corrected, and every other format keeps its stored width.
        // Example: a jpg stored as 4000x3000 with ORIENTATION_ROTATE_90 is shown 3000 wide, so the
        // height 3000 is returned.
        if (imageFormat != "jpg"
            && imageFormat != "jpeg"){

            return width
        }

        // Orientations that keep the axes in place (no turn, a half turn, or a mirror) leave the
        // width unchanged.
        if (orientation == ExifInterface.ORIENTATION_NORMAL
            || orientation == ExifInterface.ORIENTATION_ROTATE_180
            || orientation ==  ExifInterface.ORIENTATION_FLIP_VERTICAL
            || orientation ==  ExifInterface.ORIENTATION_FLIP_HORIZONTAL) {

            return width
        }

        // Quarter turns and the two diagonal flips swap the axes, so the displayed width is the
        // stored height.
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90
            || orientation == ExifInterface.ORIENTATION_ROTATE_270
            || orientation == ExifInterface.ORIENTATION_TRANSPOSE
            || orientation ==  ExifInterface.ORIENTATION_TRANSVERSE) {

            return height
        }

        // A null orientation, or any other value such as ORIENTATION_UNDEFINED, matches neither
        // group and keeps the stored width.
        return width
    }

    /**
     * Counterpart of getOrientedWidth for the displayed height; the two must stay in step so that
     * a swap changes both values together. Example: a 4000x3000 jpeg with ORIENTATION_TRANSVERSE
     * returns the width, 4000.
     */
    fun getOrientedHeight(
        imageFormat: String,
        orientation: Int?,
        width: Int,
        height: Int): Int {

        if (imageFormat != "jpg"
            && imageFormat != "jpeg"){

            return height
        }

        if (orientation == ExifInterface.ORIENTATION_NORMAL
            || orientation == ExifInterface.ORIENTATION_ROTATE_180
            || orientation ==  ExifInterface.ORIENTATION_FLIP_VERTICAL
            || orientation ==  ExifInterface.ORIENTATION_FLIP_HORIZONTAL) {

            return height
        }

        if (orientation == ExifInterface.ORIENTATION_ROTATE_90
            || orientation == ExifInterface.ORIENTATION_ROTATE_270
            || orientation == ExifInterface.ORIENTATION_TRANSPOSE
            || orientation ==  ExifInterface.ORIENTATION_TRANSVERSE) {

            // Axes swapped, so the displayed height is the stored width.
            return width
        }

        return height
    }

    //endregion

    //region formats

    fun getImageFormat(file: File): ImageFormat {

        // Maps the file extension to a format by exact, case-sensitive match. Anything unlisted
        // falls back to JPEG, so "photo.PNG" or a file with no extension both come out as JPEG.
        return when (file.extension) {
            "gif" -> ImageFormat.GIF
            "jpg" -> ImageFormat.JPEG
            "png" -> ImageFormat.PNG
            "jpeg" -> ImageFormat.JPEG
            "webp" -> ImageFormat.WEBP
            else -> ImageFormat.JPEG
        }
    }

    fun getVideoFormat(file: File): VideoFormat {

        // Same approach for video: mp4, mkv and avi match exactly, and any other extension is
        // treated as MP4.
        return when (file.extension) {
            "mp4" -> VideoFormat.MP4
            "mkv" -> VideoFormat.MKV
            "avi" -> VideoFormat.AVI
            else -> VideoFormat.MP4
        }
    }

    //endregion

    //region getImageOutput

    fun getPicturesFolder(): String {

        // Builds the legacy image folder as the public Pictures directory plus appLegacyFolder.
        // Only the path string is built here; getOrCreateFile makes the folder on demand.
        return Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES
        ).absolutePath + File.separator + appLegacyFolder

    }

    fun getMoviesFolder(): String {

        // Same for videos under the public Movies directory; used by createLegacyVideoFile and by
        // the below-Q branch of queryVideos2.
        return Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_MOVIES
        ).absolutePath + File.separator + appLegacyFolder

    }

    /**
     * Reserves a place for a new image and returns a StorageDescriptor pointing to it, or null
     * when that fails. On Q and above it inserts a pending MediaStore row; below Q it creates a
     * file in the legacy Pictures folder and pairs its file URI with a FileProvider URI. Callers
     * write the image through the descriptor and then call markImageNotPending.
     */
    fun createImageOutput(
        imageFormat: ImageFormat,
    ): StorageDescriptor? {

        val version = Build.VERSION.SDK_INT
        Log.i(MediaUtils::class.java.name, "getImageOutput() $imageFormat" + " API" + version)

        // The MIME type comes from the requested format and is stored both in the new row and in
        // the returned descriptor.
        val mimeType = imageFormat.mimeType

        return if (version >= Build.VERSION_CODES.Q) {

            // Millisecond precision gives two captures within the same second different names.
            val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.getDefault()).format(Date())
            // No extension is added on this branch; the MIME type stored in the row carries the
            // format.
            val displayName = "IMG_${timeStamp}"

            Log.i(MediaStoreHelper::class.java.name, "getImageContentUri() $displayName $imageFormat")

            // Uses MediaStoreHelper's context, not contextReference, so this branch yields null
            // when that helper holds no context.
            val contentResolver = MediaStoreHelper.contextRef?.get()?.contentResolver

            // Without a resolver no row is created and uri stays null, which makes the method
            // return null.
            val uri: Uri? = if (contentResolver != null) {

                val values = ContentValues().apply {
                    put(MediaStore.Images.Media.DISPLAY_NAME, displayName)
                    put(MediaStore.Images.Media.MIME_TYPE, mimeType)
                    if (version >= Build.VERSION_CODES.Q) {
                        // RELATIVE_PATH puts the image in the same folder that queryImages2
                        // filters on, so images created here are the ones it later lists.
                        put(MediaStore.Images.Media.RELATIVE_PATH, MediaType.Image.relativePath)
                        // IS_PENDING = 1 keeps the row hidden from other apps while the bytes are
                        // written; markImageNotPending sets it back to 0.
                        put(MediaStore.Images.Media.IS_PENDING, 1)
                    }
                }

                try {

                    // Rows are inserted into the image collection of the primary external volume.
                    val collection =
                        if (version >= Build.VERSION_CODES.Q) MediaStore.Images.Media.getContentUri(
                            MediaStore.VOLUME_EXTERNAL_PRIMARY
                        ) else MediaStore.Images.Media.EXTERNAL_CONTENT_URI

                    // insert returns the content URI of the new row, or null when the provider
                    // declines; a thrown exception is logged and also yields null.
                    contentResolver.insert(collection, values)

                } catch (e: Exception) {

                    e.printStackTrace()
                    null
                }

            } else null

            Log.i(MediaUtils::class.java.name, "getImageOutputEqualOrAbove29() $displayName $uri")

            // On this branch uri and secureUri both hold the inserted content URI; a null insert
            // result makes the whole method return null.
            uri?.let { StorageDescriptor(
                uri = it,
                secureUri = it,
                mimeType = mimeType,
                isLegacyStorage = false
            ) }

        } else {

            try {

                val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.getDefault()).format(Date())

                val imagesFolder = getPicturesFolder()
                // Below Q the file name needs an extension, chosen from the format. The when has
                // no else, so a new ImageFormat value needs a branch here before the code
                // compiles.
                val fileName = "IMG_${timeStamp}.${
                    when (imageFormat) {
                        ImageFormat.JPEG -> "jpeg"
                        ImageFormat.PNG -> "png"
                        ImageFormat.GIF -> "gif"
                        ImageFormat.WEBP ->"webp"
                    }
                }"

                // getOrCreateFile returns null when the folder cannot be made, and may throw on
                // file creation; any exception from here on is caught below and gives a null
                // result.
                val file = getOrCreateFile(
                    path = imagesFolder,
                    name = fileName
                )

                // uri is a plain file URI for local use; secureUri is the FileProvider content URI
                // that other apps can be granted access to, or null when no provider path covers
                // the file.
                val uriFile = Uri.fromFile(file)
                Log.i(MediaUtils::class.java.name, "getImageOutputBelow29() $uriFile")

                // getFileUri reads contextReference, so a missing app context still yields a
                // descriptor, only with a null secureUri.
                val fileUri = getFileUri(getAppContext(), file)

                StorageDescriptor(
                    uri = uriFile,
                    secureUri = fileUri,
                    mimeType = mimeType,
                    isLegacyStorage = true
                )

            } catch (e: Exception) {

                // Any exception in the legacy branch, including folder or file creation errors,
                // gives null instead of a descriptor.
                e.printStackTrace()
                null
            }
        }
    }


    //endregion

    //region getVideoOutput

    fun createLegacyVideoFile(): File? {

        // Creates an empty MP4 file for recording a video straight to disk and returns it, or null
        // when no context is available or the folder cannot be made. The format is always MP4; the
        // caller cannot choose another.
        val videoFormat = VideoFormat.MP4

        Log.i(MediaUtils::class.java.name, "getLegacyVideoFile() $videoFormat")

        val file: File? =

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                val context = getAppContext()
                val file: File? = if (context != null) {

                    val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.getDefault()).format(Date())

                    val fileName = "TMP_VID_${timeStamp}.mp4"

                    // On Q and above the file goes under noBackupFilesDir in Movies/TEMP,
                    // app-private storage that needs no storage permission and is excluded from
                    // automatic backup.
                    val videosFolder = "${context.noBackupFilesDir.path}${File.separator}${Environment.DIRECTORY_MOVIES}${File.separator}TEMP"

                    val file = getOrCreateFile(path = videosFolder, name = fileName)

                    file

                } else null

                Log.i(MediaUtils::class.java.name, "getLegacyVideoFileEqualOrAbove29() $file")

                file

            } else {

                // Below Q the context is only checked for presence; the file itself goes into the
                // public Movies subfolder named by appLegacyFolder.
                val file =  if(getAppContext() != null) {

                    val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.getDefault()).format(Date())

                    val videosFolder = getMoviesFolder()
                    val file = getOrCreateFile(path = videosFolder, name = "VID_${timeStamp}.mp4")

                    file

                } else null

                Log.i(MediaUtils::class.java.name, "getLegacyVideoFileBelow29() $file")

                file
            }

        return file
    }

    /**
     * Returns a File for name inside path, or null when the folder is missing and cannot be made
     * or the file cannot be created. Example: with path absent, mkdirs succeeds and createNewFile
     * succeeds, so a new empty file is returned. createNewFile can throw IOException, which
     * reaches the caller unhandled.
     */
    fun getOrCreateFile(path: String, name: String): File? {

        var file = File(path)
        var fileName = name

        if (file.exists()) {

            // When the folder already exists the File object is returned whether or not the file
            // exists on disk; nothing is created in this branch.
            val fileNew = File(file, fileName)
            return fileNew

        } else if (file.mkdirs() == true) {
            val fileNew = File(file, fileName)

            if (fileNew.exists()) {

                // An existing file is returned as it is, not emptied.
                return fileNew

            } else if (fileNew.createNewFile()) {

                return fileNew

            } else return null

        } else return null
    }

    //endregion

    //region storage

    fun getMimeType(uri: Uri): String? {

        // For file-like URIs the type is guessed from the text after the last dot, prefixed with
        // "/" so the mime-type helpers read it as a subtype. Example: ".../clip.mp4" gives "mp4",
        // fails the image list, passes the video list and returns "video/mp4".
        if (isFileUri(uri)) {

            val uriText = uri.toString()
            val uriTail = uriText.substringAfterLast(".")
            val mimeType = "/$uriTail"

            if (isImageMimeType(mimeType)) {

                return "image/$uriTail"

            } else if (isVideoMimeType(mimeType)) {

                return "video/$uriTail"
            }
        }

        // Everything else, including a file URI whose extension is in neither list, is asked of
        // the content resolver, which may return null; a missing context also gives null.
        return getAppContext()?.contentResolver?.getType(uri)
    }

    /**
     * Wraps a file in a FileProvider content URI under the authority packageName +
     * ".fileprovider", which has to match a provider the app declares. A null context or file
     * gives null, and the IllegalArgumentException thrown for a file outside the provider's
     * configured paths is logged and also gives null.
     */
    fun getFileUri(
        context: Context?,
        file: File?
    ): Uri? {

        var fileUri: Uri? = null

        context?.let { c ->

            file?.let {

                try {

                    fileUri = FileProvider.getUriForFile(
                        c,
                        c.packageName + ".fileprovider",
                        it
                    )

                } catch (e: IllegalArgumentException) {

                    e.printStackTrace()
                }
            }
        }

        return fileUri
    }

    /**
     * Reduces an image or video URI to a StorageMetadata holding timestamp, location and MIME
     * type. Images go through getImageItem; videos are read here, from the file below Q or through
     * a MediaStore query plus MediaMetadataRetriever. A URI that is neither image nor video, or a
     * video whose data cannot be read, gives null.
     */
    fun getMediaItem(uri: Uri): StorageMetadata? {

        if (isImageUri(uri)) {

            val image = try {

                getImageItem(uri)

            } catch (e: Exception) {

                e.printStackTrace()
                null
            }

            if (image != null) {

                return StorageMetadata(
                    uri = uri,
                    timestamp = image.dateInMillis,
                    latitude = image.latitude,
                    longitude = image.longitude,
                    mimeType = image.mimeType
                )

            } else {

                // A recognised image URI that could not be read still yields metadata: timestamp
                // -1, no location, and the MIME type from getMimeType or an empty string.
                val mimeType = getMimeType(uri)

                return StorageMetadata(
                    uri = uri,
                    timestamp = -1,
                    latitude = null,
                    longitude = null,
                    mimeType = mimeType ?: ""
                )
            }

        } else if (isVideoUri(uri)) {

            // The file branch is taken only below Q and only for URIs that are not content URIs;
            // on Q and above every video URI goes through the resolver query.
            val video: StorageVideo? = if (isFileOnDisk(uri) && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {

                val path = uri.path

                if (path != null) {

                    // A URI with a scheme is converted with toFile, which accepts only the file
                    // scheme; a URI without one is read as a plain path.
                    val file = if (uri.isAbsolute) uri.toFile() else File(path)

                    // Missing, non-regular and zero-length files give null.
                    if (file.isFile && file.length() != 0L && file.exists()) {

                        val videoFormat = getVideoFormat(file)

                        val videoSize = file.length()
                        val videoDate = file.lastModified()

                        // -1 marks each value the retriever could not supply; a failure partway
                        // keeps the values already read.
                        var videoWidth = -1
                        var videoHeight = -1
                        var durationLong = -1L

                        var latitude = -1.0
                        var longitude = -1.0

                        var input: FileInputStream? = null
                        var retriever: MediaMetadataRetriever? = null

                        try {

                            input = FileInputStream(file.absolutePath)

                            retriever = MediaMetadataRetriever()
                            // The retriever reads through the open stream's descriptor; both are
                            // released in finally even when extraction throws.
                            retriever.setDataSource(input.fd)

                            // extractMetadata returns text or null; a non-numeric value makes
                            // toInt throw, and the catch leaves this and every later value at -1.
                            val width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                            videoWidth = width?.toInt() ?: -1

                            val height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                            videoHeight = height?.toInt() ?: -1

                            val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                            durationLong = duration?.toLong() ?: -1L

                            // getLocation returns a pair or null; first is taken as latitude and
                            // second as longitude, each -1.0 when absent.
                            val latLng = retriever.getLocation()

                            latitude = latLng?.first?.toDouble() ?: -1.0
                            longitude = latLng?.second?.toDouble() ?: -1.0

                        } catch (ex: Exception) {

                            ex.printStackTrace()

                        } finally {

                            retriever?.release()
                            input?.close()
                        }

                        // Items read from disk carry a FileProvider URI as secureUri, while
                        // MediaStore items reuse their content URI.
                        val fileUri = getFileUri(getAppContext(), file)

                        StorageVideo(
                            uri = uri,
                            secureUri = fileUri,
                            path = file.absolutePath,
                            mimeType = videoFormat.mimeType,
                            width = videoWidth,
                            height = videoHeight,
                            size = videoSize,
                            dateInMillis = videoDate,
                            latitude = latitude,
                            longitude = longitude,
                            name = file.name,
                            durationInMillis = durationLong
                        )

                    } else null

                } else null

            } else {

                Log.i(MediaStoreHelper::class.java.name, "queryVideo() $uri")

                val version = Build.VERSION.SDK_INT

                // The projection differs by API: Q and above read RELATIVE_PATH and DURATION,
                // below Q the absolute DATA path and no duration.
                val projection = if (version >= Build.VERSION_CODES.Q) arrayOf(
                    MediaStore.Video.Media.RELATIVE_PATH,
                    MediaStore.Video.Media.WIDTH,
                    MediaStore.Video.Media.HEIGHT,
                    MediaStore.Video.Media.SIZE,
                    MediaStore.Video.Media.DATE_ADDED,
                    MediaStore.Video.Media.DURATION,
                    MediaStore.Video.Media.MIME_TYPE,
                    MediaStore.Video.Media.DISPLAY_NAME
                ) else arrayOf(
                    MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.WIDTH,
                    MediaStore.Video.Media.HEIGHT,
                    MediaStore.Video.Media.SIZE,
                    MediaStore.Video.Media.DATE_ADDED,
                    MediaStore.Video.Media.MIME_TYPE,
                    MediaStore.Video.Media.DISPLAY_NAME
                )

                // The URI itself is queried with no selection, so only the first row it names is
                // read; a null cursor, from a missing context or a failed query, leaves video
                // null.
                val query = MediaStoreHelper.contextRef?.get()?.contentResolver?.query(
                    uri,
                    projection,
                    null,
                    null,
                    null,
                )

                // use closes the cursor even on the early returns below, which leave getMediaItem
                // directly because use is inline.
                query?.use { cursor ->

                    val pathColumn =
                        if (version >= Build.VERSION_CODES.Q) cursor.getColumnIndex(MediaStore.Video.Media.RELATIVE_PATH)
                        else cursor.getColumnIndex(MediaStore.Video.Media.DATA)
                    val nameColumn = cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME)
                    val widthColumn = cursor.getColumnIndex(MediaStore.Video.Media.WIDTH)
                    val heightColumn = cursor.getColumnIndex(MediaStore.Video.Media.HEIGHT)
                    val sizeColumn = cursor.getColumnIndex(MediaStore.Video.Media.SIZE)
                    val dateColumn = cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED)
                    val mimeColumn = cursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE)
                    val durationColumn =
                        if (version >= Build.VERSION_CODES.Q) cursor.getColumnIndex(MediaStore.Video.Media.DURATION) else -1

                    if (cursor.moveToFirst()) {

                        val mimeType = cursor.getString(mimeColumn)

                        // A row whose MIME type lacks "video" makes getMediaItem return null
                        // rather than report it as a video.
                        if (!mimeType.contains("video")) return null

                        val path = cursor.getString(pathColumn)
                        val name = cursor.getString(nameColumn)
                        val width = cursor.getInt(widthColumn)
                        val height = cursor.getInt(heightColumn)
                        val size = cursor.getLong(sizeColumn)
                        // DATE_ADDED is in seconds, so it is scaled to the milliseconds used
                        // everywhere else; 1000 s becomes 1000000 ms, and 0 stays 0, which
                        // triggers the creation-date fallback below.
                        var date = cursor.getLong(dateColumn) * 1000
                        // Below Q the duration column is not in the projection and -1 is used.
                        val duration = if (version >= Build.VERSION_CODES.Q) cursor.getLong(durationColumn) else -1L

                        var latitude = -1.0
                        var longitude = -1.0

                        // The descriptor is opened only to give MediaMetadataRetriever access to
                        // the location and, when needed, the creation date.
                        val descriptor = openFileDescriptor(uri)

                        descriptor?.use { pfd ->

                            var retriever: MediaMetadataRetriever? = null

                            try {

                                retriever = MediaMetadataRetriever()
                                retriever.setDataSource(pfd.fileDescriptor)

                                val latLng = retriever.getLocation()
                                latitude = latLng?.first?.toDouble() ?: -1.0
                                longitude = latLng?.second?.toDouble() ?: -1.0

                                // fall back to the container's creation date when MediaStore has none
                                if (date <= 0L) {
                                    date = retriever.getCreationDate().time
                                }

                            } catch (ex: Exception) {

                                ex.printStackTrace()

                            } finally {

                                retriever?.release()
                            }
                        }

                        // A URI that cannot be opened (not found, access denied or no context)
                        // gives null even though its row was read.
                        if (descriptor == null) return null

                        StorageVideo(
                            uri = uri,
                            secureUri = uri,
                            path = path,
                            mimeType = mimeType,
                            width = width,
                            height = height,
                            size = size,
                            dateInMillis = date,
                            latitude = latitude,
                            longitude = longitude,
                            name = name,
                            durationInMillis = duration
                        )

                    } else null
                }
            }

            // Only readable videos produce metadata; anything else falls through to null.
            if (video != null) {

                return StorageMetadata(
                    uri = uri,
                    timestamp = video.dateInMillis,
                    latitude = video.latitude,
                    longitude = video.longitude,
                    mimeType = video.mimeType
                )
            }
        }

        return null
    }

    /**
     * A URI counts as a file when its scheme contains "file" or when its path contains any ".". A
     * content URI whose path has a dot is therefore reported as a file.
     */
    fun isFileUri(uri: Uri): Boolean {

        return uri.scheme?.contains("file") ?: false || uri.path?.contains(".") ?: false
    }

    /** Whether the URI's path can be opened as a file: isFileUri, but never for a content URI. */
    fun isFileOnDisk(uri: Uri): Boolean = isFileUri(uri) && uri.scheme != ContentResolver.SCHEME_CONTENT

    /**
     * Reports whether a URI points to existing media: a non-content file URI by testing the file
     * on disk, anything else by trying to open it read-only through the resolver.
     */
    fun isMediaExists(uri: Uri): Boolean{

        val isAbsolute = uri.isAbsolute
        Log.i(MediaUtils::class.java.name, "isMediaExists: $uri isAbsolute:${isAbsolute}")

        val isFile =  isFileOnDisk(uri)

        var exists = false

        if(isFile){

            // A file URI without a path counts as missing.
            val path = uri.path ?: return false
            val file = if(uri.isAbsolute) uri.toFile() else File(path)

            // A directory at that path does not count as media.
            exists = file.exists() && file.isFile

            Log.i(MediaUtils::class.java.name, "isMediaExists: file: $exists")

        }else{

            var pfd: ParcelFileDescriptor? = null
            var exception: Exception? = null

            // openDescriptorWithError keeps the exception so that a permission failure can be told
            // apart from a missing file; with no context both fields come back null and the result
            // is false.
            val pfdExc = openDescriptorWithError(uri)
            pfd = pfdExc.pfd
            exception = pfdExc.exception

            // A successful open means the media is there; the descriptor is closed at once because
            // only the outcome matters.
            exists = pfd != null

            try {
                pfd?.close()
            }catch (ex: Exception){

                ex.printStackTrace()
            }

            // a SecurityException means the media exists but is not readable
            if(!exists){

                if(exception != null){

                    exists = exception is SecurityException
                }
            }

            Log.i(MediaUtils::class.java.name, "isMediaExists: content: $exists exception:$exception")
        }

        return exists
    }

    /**
     * File-like URIs are judged by extension, as in getMimeType. Others use the resolver's MIME
     * type, which must match the image list and not the video list. Example: a content URI without
     * a dot whose type is "image/jpeg" yields the subtype "jpeg" and true.
     */
    fun isImageUri(uri: Uri): Boolean {

        if(isFileUri(uri)) {

            val uriText = uri.toString()
            val uriTail = uriText.substringAfterLast(".")
            val mimeType = "/$uriTail"

            return isImageMimeType(mimeType)

        } else {

            val mimeType = getAppContext()?.contentResolver?.getType(uri)

            return mimeType != null && isImageMimeType(mimeType) && !isVideoMimeType(mimeType)
        }
    }

    /**
     * Counterpart for video: a resolver type counts only when its subtype is mp4, avi or mkv, so
     * "video/quicktime" gives false.
     */
    fun isVideoUri(uri: Uri): Boolean {

        if(isFileUri(uri)) {

            val uriText = uri.toString()
            val uriTail = uriText.substringAfterLast(".")
            val mimeType = "/$uriTail"

            return isVideoMimeType(mimeType)

        } else {

            val mimeType = getAppContext()?.contentResolver?.getType(uri)

            return mimeType != null && !isImageMimeType(mimeType) && isVideoMimeType(mimeType)
        }
    }

    /**
     * Takes the part after the last dot if there is one, else after the last slash, else the whole
     * string, and checks it against the image extensions. Examples: "image/jpeg" gives "jpeg" and
     * true; "/webp" gives true; "photo.PNG" gives "PNG" and false, as matching is case-sensitive.
     */
    fun isImageMimeType(mimeType: String): Boolean {

        return when {

            mimeType.contains(".") -> mimeType.substringAfterLast(".")
            mimeType.contains("/") -> mimeType.substringAfterLast("/")

            else -> mimeType

        } in listOf(
            "jpg", "png", "jpeg", "gif", "webp"
        )
    }

    /**
     * Same extraction against mp4, avi and mkv: "video/mp4" gives true, while "video/x-matroska"
     * gives "x-matroska" and false.
     */
    fun isVideoMimeType(mimeType: String): Boolean {

        return when {

            mimeType.contains(".") -> mimeType.substringAfterLast(".")
            mimeType.contains("/") -> mimeType.substringAfterLast("/")

            else -> mimeType

        } in listOf(
            "mp4", "avi", "mkv"
        )
    }

    //endregion

    //region io

    fun openFileDescriptor(uri: Uri): ParcelFileDescriptor? {

        // Opens the URI read-only through the resolver of contextReference's context. Returns null
        // when there is no context, the URI cannot be found or access is denied; the caller owns
        // the descriptor and must close it, as the callers here do with use.
        val resolver = getAppContext()?.contentResolver ?: return null

        return try {

            resolver.openFileDescriptor(uri, "r")

        } catch (e: FileNotFoundException) {

            e.printStackTrace()
            null

        } catch (e: SecurityException){

            e.printStackTrace()
            null
        }

    }

    /**
     * Same read-only open as openFileDescriptor, but returns the caught exception alongside, so
     * callers can treat FileNotFoundException and SecurityException differently. At most one of
     * the two fields is set, and both are null when no context exists.
     */
    fun openDescriptorWithError(uri: Uri): ParcelFileDescriptorWithException {

        val resolver = getAppContext()?.contentResolver ?: return ParcelFileDescriptorWithException(null, null)

        return try {

            ParcelFileDescriptorWithException(
                pfd = resolver.openFileDescriptor(uri, "r"),
                exception = null,
            )

        } catch (e: FileNotFoundException) {

            e.printStackTrace()

            ParcelFileDescriptorWithException(
                pfd = null,
                exception = e,
            )

        } catch (e: SecurityException) {

            e.printStackTrace()

            ParcelFileDescriptorWithException(
                pfd = null,
                exception = e,
            )
        }
    }

    //endregion

    //region MediaStore

    fun getImageItem(
        uri: Uri,
      ): StorageImage? {

        // Builds one image's StorageImage, or null when it cannot be read. Below Q a non-content
        // file URI is read from disk: size and modified time from the file, location, date and
        // orientation from ExifReader, and pixel size from a bounds-only decode. Otherwise the
        // MediaStore row for the URI gives path, size and dimensions, and EXIF read through a file
        // descriptor gives location and date.
        val version = Build.VERSION.SDK_INT

        if(isFileOnDisk(uri) && version < Build.VERSION_CODES.Q){

            val path = uri.path ?: return null
            val file = if(uri.isAbsolute) uri.toFile() else File(path)

            // Missing, non-regular and zero-length files give null.
            if (!file.isFile || file.length() == 0L || !file.exists()){

                return null
            }

            val options = BitmapFactory.Options().apply {
                // inJustDecodeBounds makes decodeStream fill only outWidth and outHeight without
                // allocating pixels.
                inJustDecodeBounds = true
            }

            val imageFormat = getImageFormat(file)

            val imageSize = file.length()
            var imageDate = file.lastModified()

            val latLng: LatLng?

            var exifReader: ExifReader? = null
            // An EXIF parse failure is logged and leaves exifReader null, so location becomes
            // -1.0, the date stays the modified time and no orientation correction is applied.
            try {

                exifReader = ExifReader(file)
            }catch (ex: Exception) {

                ex.printStackTrace()
            }

            latLng = exifReader?.getLatLng()
            val latitude = latLng?.latitude ?: -1.0
            val longitude = latLng?.longitude ?: -1.0

            val dateCorrect =  exifReader?.getDate()
            // An EXIF date, when present, replaces the file's modified time and is taken as is
            // through toLong.
            dateCorrect?.let { imageDate = it.toLong() }

            // An exception while opening the stream propagates to the caller; getMediaItem catches
            // it and falls back to MIME-only metadata.
            val stream: FileInputStream = FileInputStream(file)

            BitmapFactory.decodeStream(stream, null, options)

            try {
                stream.close()
            } catch (e: Exception){
                e.printStackTrace()
            }

            val orientation = exifReader?.getOrientation()

            val extension = file.extension

            // The decoded bounds come from the stored pixels, so they are swapped here for rotated
            // jpg and jpeg files, as in getOrientedWidth.
            val imageWidth =
                getOrientedWidth(extension, orientation, options.outWidth, options.outHeight)
            val imageHeight =
                getOrientedHeight(extension, orientation, options.outWidth, options.outHeight)

            val fileUri = getFileUri(getAppContext(), file)

            return StorageImage(
                uri = uri,
                secureUri = fileUri,
                path = file.absolutePath,
                mimeType = imageFormat.mimeType,
                width = imageWidth,
                height = imageHeight,
                size = imageSize,
                dateInMillis = imageDate,
                latitude = latitude,
                longitude = longitude,
                name = file.name,
            )


        }else{

            Log.i(MediaStoreHelper::class.java.name, "queryImage() $uri")

            // The query only applies to a single document, so only one row is expected
            val collection =  uri
            // Q and above read RELATIVE_PATH as the path; below Q the absolute DATA path is read.
            val projection = if(version >= Build.VERSION_CODES.Q){

                arrayOf(
                    MediaStore.Images.Media.RELATIVE_PATH,
                    MediaStore.Images.Media.WIDTH,
                    MediaStore.Images.Media.HEIGHT,
                    MediaStore.Images.Media.SIZE,
                    MediaStore.Images.Media.DATE_ADDED,
                    MediaStore.Images.Media.MIME_TYPE,
                    MediaStore.Images.Media.DISPLAY_NAME
                )

            }else{

                arrayOf(
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.WIDTH,
                    MediaStore.Images.Media.HEIGHT,
                    MediaStore.Images.Media.SIZE,
                    MediaStore.Images.Media.DATE_ADDED,
                    MediaStore.Images.Media.MIME_TYPE,
                    MediaStore.Images.Media.DISPLAY_NAME
                )
            }

            val selection: String? = null

            val selectionArgs: Array<String>? = null

            // Uses MediaStoreHelper's context; with no context the cursor is null and the method
            // returns null.
            val query = MediaStoreHelper.contextRef?.get()?.contentResolver?.query(
                collection,
                projection,
                selection,
                selectionArgs,
                null,
            )

            var image: StorageImage? = null

            query?.use { cursor ->

                // Getting the image columns
                val pathColumn =
                    if(version < Build.VERSION_CODES.Q) cursor.getColumnIndex(MediaStore.Images.Media.DATA)
                    else cursor.getColumnIndex(MediaStore.Images.Media.RELATIVE_PATH)
                val nameColumn = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)
                val widthColumn = cursor.getColumnIndex(MediaStore.Images.Media.WIDTH)
                val heightColumn = cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT)
                val sizeColumn = cursor.getColumnIndex(MediaStore.Images.Media.SIZE)
                val dateColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED)
                val mimeColumn = cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE)

                if (cursor.moveToFirst()) {

                    // Retrieving data
                    val mimeType = cursor.getString(mimeColumn)

                    // A row whose MIME type lacks "image" leaves image null.
                    if(mimeType.contains("image")) {

                        val path = cursor.getString(pathColumn)
                        val name = cursor.getString(nameColumn)
                        val width = cursor.getInt(widthColumn)
                        val height = cursor.getInt(heightColumn)
                        val size = cursor.getLong(sizeColumn)
                        // DATE_ADDED is in seconds; multiplying by 1000 gives milliseconds, and an
                        // EXIF date below may replace it.
                        var date = cursor.getLong(dateColumn) * 1000

                        var latitude: Double = -1.0
                        var longitude: Double = -1.0

                        var pfd: ParcelFileDescriptorWithException?  = null

                        // The open keeps its error so that only a missing file drops the image;
                        // after a SecurityException the item is still built from the row, without
                        // EXIF location or date.
                        pfd = openDescriptorWithError(uri)

                        pfd.pfd?.use { pfd ->

                            var exifReader: ExifReader? = null

                            try {
                                exifReader = ExifReader(pfd.fileDescriptor)
                            } catch (ex: Exception){
                                ex.printStackTrace()
                            }

                            val latLng =  exifReader?.getLatLng()
                            latitude = latLng?.latitude ?: -1.0
                            longitude = latLng?.longitude ?: -1.0

                            val exifTime =  exifReader?.getDate()

                            exifTime?.let { date = it.toLong() }
                        }

                        // This return leaves getImageItem from inside use, and the cursor is still
                        // closed.
                        if(pfd.pfd == null && pfd.exception is FileNotFoundException){

                            return null
                        }

                        image = StorageImage(
                            uri = uri,
                            secureUri = uri,
                            path = path,
                            mimeType = mimeType,
                            width = width,
                            height = height,
                            size = size,
                            dateInMillis = date,
                            latitude = latitude,
                            longitude = longitude,
                            name = name
                        )
                    }
                }
            }

            return image
        }

    }

    //region query medias

    fun queryImages2(): ArrayList<StorageImage> {

        // Lists the app's images. On Q and above it queries MediaStore for rows whose
        // RELATIVE_PATH equals MediaType.Image.relativePath, oldest first, and adds EXIF location
        // and date to each; below Q it scans the legacy Pictures folder. Each call builds a new
        // list.
        val version = Build.VERSION.SDK_INT

        val images: ArrayList<StorageImage> = ArrayList<StorageImage>()

        if(version >= Build.VERSION_CODES.Q) {

            val collection =
                if (version >= Build.VERSION_CODES.Q) MediaStore.Images.Media.getContentUri(
                    MediaStore.VOLUME_EXTERNAL_PRIMARY
                ) else MediaStore.Images.Media.EXTERNAL_CONTENT_URI

            // Columns to retrieve in the query return
            val projection = if (version >= Build.VERSION_CODES.Q) arrayOf(
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.RELATIVE_PATH,
                MediaStore.Images.Media.WIDTH,
                MediaStore.Images.Media.HEIGHT,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.DISPLAY_NAME
            ) else arrayOf(
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.WIDTH,
                MediaStore.Images.Media.HEIGHT,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.DISPLAY_NAME
            )

            // An equality match on RELATIVE_PATH finds only images directly in that folder, not in
            // subfolders.
            val selection =
                if (version >= Build.VERSION_CODES.Q) MediaStore.Images.Media.RELATIVE_PATH + " = ?" else null
            val selectionArgs =
                if (version >= Build.VERSION_CODES.Q) arrayOf(MediaType.Image.relativePath) else null

            // Query results ordered by dateAdded, ascending
            val sortOrder = MediaStore.Images.Media.DATE_ADDED + " ASC"

            val query = MediaStoreHelper.contextRef?.get()?.contentResolver?.query(
                /* uri = */ collection,
                /* projection = */ projection,
                /* selection = */ selection,
                /* selectionArgs = */ selectionArgs,
                /* sortOrder = */ sortOrder
            )

            // With no context the cursor is null, nothing is added and an empty list is returned.
            query?.use { cursor ->

                // Cache column indices.

                val idColumn = cursor.getColumnIndex(MediaStore.Images.Media._ID)
                val pathColumn =
                    if (version < Build.VERSION_CODES.Q) cursor.getColumnIndex(MediaStore.Images.Media.DATA) else cursor.getColumnIndex(
                        MediaStore.Images.Media.RELATIVE_PATH
                    )
                val nameColumn = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)
                val widthColumn = cursor.getColumnIndex(MediaStore.Images.Media.WIDTH)
                val heightColumn = cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT)
                val sizeColumn = cursor.getColumnIndex(MediaStore.Images.Media.SIZE)
                val dateColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED)
                val mimeColumn = cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE)

                // Iterate through all the returned rows in the cursor
                while (cursor.moveToNext()) {

                    // Cache column values.
                    val id = cursor.getLong(idColumn)

                    val path = cursor.getString(pathColumn)

                    val name = cursor.getString(nameColumn)
                    val width = cursor.getInt(widthColumn)
                    val height = cursor.getInt(heightColumn)
                    val size = cursor.getLong(sizeColumn)
                    var date = cursor.getLong(dateColumn) * 1000

                    val mime = cursor.getString(mimeColumn)

                    // Each row's content URI is built from the collection and _ID, so id 42
                    // appends "/42"; that URI is then opened for EXIF.
                    val uri = ContentUris.withAppendedId(collection, id)

                    var latitude: Double = -1.0
                    var longitude: Double = -1.0

                    // run gives a label to return to, so return@run skips just this row when its
                    // file is missing, while a row that raises SecurityException is still added
                    // without EXIF data.
                    kotlin.run {

                        var pfd: ParcelFileDescriptorWithException?  = null
                        pfd = openDescriptorWithError(uri)

                        pfd.pfd?.use { pfd ->

                            var exifReader: ExifReader? = null

                            try {
                                exifReader = ExifReader(pfd.fileDescriptor)
                            } catch (ex: Exception){
                                ex.printStackTrace()
                            }

                            val latLng =  exifReader?.getLatLng()
                            latitude = latLng?.latitude ?: -1.0
                            longitude = latLng?.longitude ?: -1.0

                            val exifTime =  exifReader?.getDate()

                            // An EXIF date replaces DATE_ADDED whenever one is present.
                            exifTime?.let { date = it.toLong() }
                        }

                        if(pfd.pfd == null && pfd.exception is FileNotFoundException){

                            return@run
                        }

                        val image = StorageImage(
                            uri = uri,
                            secureUri = uri,
                            path = path,
                            mimeType = mime,
                            width = width,
                            height = height,
                            size = size,
                            dateInMillis = date,
                            latitude = latitude,
                            longitude = longitude,
                            name = name
                        )

                        images.add(image)
                    }
                }

            }

            Log.i(MediaStoreHelper::class.java.name, "queryImages() $images")

        }else{

            //api < 29

            val allPhotos = ArrayList<String>()

            val path = getPicturesFolder()

            val directory: File = File(path)
            // Only names ending in .jpeg, .jpg, .png or .gif are listed, matched case-sensitively;
            // directory.list returns null on an I/O error, which is treated as empty.
            val files: Array<String> = if (directory.isDirectory) {

                val listFiles = directory.list()
                listFiles?.let {
                    it.map { "${directory.toString()}/$it" }
                        .filter { it.endsWith(".jpeg") || it.endsWith(".jpg") || it.endsWith(".png") || it.endsWith(".gif")}
                        .toTypedArray()
                } ?: emptyArray()

            } else emptyArray<String>()

            allPhotos.addAll(files)

            if (allPhotos.isEmpty()) return images

            // One bounds-only Options object serves all files; each decode overwrites outWidth and
            // outHeight before they are read for that file.
            val options = BitmapFactory.Options().apply {
                inJustDecodeBounds = true
            }

            allPhotos.forEach { path ->

                val file = File(path)

                // Directories and zero-length files are skipped without adding an entry.
                if (!file.isFile || file.length() == 0L){

                    // skip empty or non-regular files

                }else{

                    // uri is the file URI and secureUri the FileProvider URI, matching the legacy
                    // branch of createImageOutput.
                    val imageUri: Uri = Uri.fromFile(file)

                    val fileUri = getFileUri(getAppContext(), file)

                    val imageFormat = getImageFormat(file)

                    val imageSize = file.length()
                    var imageDate = file.lastModified()

                    val latLng: LatLng?

                    var exifReader: ExifReader? = null
                    try {

                        exifReader = ExifReader(file)
                    }catch (ex: Exception) {

                        ex.printStackTrace()
                    }

                    latLng = exifReader?.getLatLng()
                    val latitude = latLng?.latitude ?: -1.0
                    var longitude = latLng?.longitude ?: -1.0

                    val dateCorrect =  exifReader?.getDate()
                    dateCorrect?.let { imageDate = it.toLong() }

                    val stream: FileInputStream = FileInputStream(file)

                    BitmapFactory.decodeStream(stream, null, options)

                    try {

                        stream.close()

                    } catch (e: Exception){

                        e.printStackTrace()
                    }

                    val orientation = exifReader?.getOrientation()

                    val extension = file.extension

                    val imageWidth = getOrientedWidth(extension, orientation, options.outWidth, options.outHeight)
                    val imageHeight = getOrientedHeight(extension, orientation, options.outWidth, options.outHeight)

                    images.add(
                        StorageImage(
                            uri = imageUri,
                            secureUri = fileUri,
                            path = file.absolutePath,
                            mimeType = imageFormat.mimeType,
                            width = imageWidth,
                            height = imageHeight,
                            size = imageSize,
                            dateInMillis = imageDate,
                            latitude = latitude,
                            longitude = longitude,
                            name = file.name
                        )
                    )

                }

            }
        }

        return images
    }

    fun queryVideos2(

    ): ArrayList<StorageVideo> {

        // Lists the app's videos. On Q and above it queries MediaStore for rows in
        // MediaType.Video.relativePath, oldest first, using MediaMetadataRetriever for location
        // and for a creation date when DATE_ADDED is zero; below Q it scans the legacy Movies
        // folder and reads every value from the files.
        val version = Build.VERSION.SDK_INT

        // Used by the Q-and-above query and to build each row's content URI.
        val collection = if(version >= Build.VERSION_CODES.Q) MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY) else  MediaStore.Video.Media.EXTERNAL_CONTENT_URI

        val videos: ArrayList<StorageVideo> = ArrayList<StorageVideo>()

        if(version >= Build.VERSION_CODES.Q){

            val projection = if(version >= Build.VERSION_CODES.Q) arrayOf(
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.RELATIVE_PATH,
                MediaStore.Video.Media.WIDTH,
                MediaStore.Video.Media.HEIGHT,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DATE_ADDED,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.MIME_TYPE,
                MediaStore.Video.Media.DISPLAY_NAME
            )
            else arrayOf(
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.WIDTH,
                MediaStore.Video.Media.HEIGHT,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DATE_ADDED,
                MediaStore.Video.Media.MIME_TYPE,
                MediaStore.Video.Media.DISPLAY_NAME
            )

            // An equality match on RELATIVE_PATH, so only videos directly in that folder are
            // listed.
            val selection = if(version >= Build.VERSION_CODES.Q) MediaStore.Video.Media.RELATIVE_PATH + " = ?" else null
            val selectionArgs = if(version >= Build.VERSION_CODES.Q) arrayOf(MediaType.Video.relativePath) else null

            // Sort order
            val sortOrder = MediaStore.Video.Media.DATE_ADDED + " ASC"

            val query = MediaStoreHelper.contextRef?.get()?.contentResolver?.query(
                collection,
                projection,
                selection,
                selectionArgs,
                sortOrder
            )

            query?.use { cursor ->

                // Cache column indices.
                val idColumn = cursor.getColumnIndex(MediaStore.Video.Media._ID)
                // The Images constants name the same DATA and RELATIVE_PATH columns as the Video
                // ones, since both come from the shared media columns.
                val pathColumn = if(version < Build.VERSION_CODES.Q) cursor.getColumnIndex(MediaStore.Images.Media.DATA) else cursor.getColumnIndex(MediaStore.Images.Media.RELATIVE_PATH)
                val nameColumn = cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME)
                val widthColumn = cursor.getColumnIndex(MediaStore.Video.Media.WIDTH)
                val heightColumn = cursor.getColumnIndex(MediaStore.Video.Media.HEIGHT)
                val sizeColumn = cursor.getColumnIndex(MediaStore.Video.Media.SIZE)
                val dateColumn = cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED)
                val mimeColumn = cursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE)
                val durationColumn = if(version >= Build.VERSION_CODES.Q) cursor.getColumnIndex(MediaStore.Video.Media.DURATION) else -1

                while (cursor.moveToNext()) {

                    // Cache column values.
                    val id = cursor.getLong(idColumn)

                    val path = cursor.getString(pathColumn)

                    val name = cursor.getString(nameColumn)
                    val width = cursor.getInt(widthColumn)
                    val height = cursor.getInt(heightColumn)
                    val size = cursor.getLong(sizeColumn)
                    // Seconds to milliseconds; a 0 here triggers the creation-date fallback below.
                    var date = cursor.getLong(dateColumn) * 1000
                    val mime = cursor.getString(mimeColumn)
                    val duration = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) cursor.getLong(durationColumn) else -1L

                    val uri = ContentUris.withAppendedId(collection, id)

                    var latitude: Double = -1.0
                    var longitude: Double = -1.0

                    // A row that cannot be opened for any reason is left out, whereas queryImages2
                    // drops only rows whose file is missing.
                    val descriptor = openFileDescriptor(uri)

                    descriptor?.use { pfd ->

                        var retriever: MediaMetadataRetriever? = null

                        try {

                            retriever = MediaMetadataRetriever()
                            retriever.setDataSource(pfd.fileDescriptor)

                            val latLng = retriever.getLocation()
                            latitude = latLng?.first?.toDouble() ?: -1.0
                            longitude = latLng?.second?.toDouble() ?: -1.0

                            // fall back to the container's creation date when MediaStore has none
                            if (date <= 0L) {
                                date = retriever.getCreationDate().time
                            }

                        } catch (ex: Exception){

                            ex.printStackTrace()

                        }finally {

                            retriever?.release()
                        }
                    }

                    if (descriptor != null) {

                        videos.add(
                            StorageVideo(
                                uri = uri,
                                secureUri = uri,
                                path = path,
                                mimeType = mime,
                                width = width,
                                height = height,
                                size = size,
                                dateInMillis = date,
                                latitude = latitude,
                                longitude = longitude,
                                name = name,
                                durationInMillis = duration
                            )
                        )
                    }

                }
            }

            Log.i(MediaStoreHelper::class.java.name, "queryVideos() $videos")

        }else{

            //api< 29

            val allVideos = ArrayList<String>()

            val path = getMoviesFolder()

            val directory: File = File(path)
            // Only names ending in .mp4, .avi or .mkv are listed, matched case-sensitively.
            val files: Array<String> = if (directory.isDirectory) {

                val listFiles = directory.list()
                listFiles?.let {
                    it.map { "${directory.toString()}/$it" }
                        .filter { it.endsWith(".mp4") || it.endsWith(".avi") || it.endsWith(".mkv")}
                        .toTypedArray()
                } ?: emptyArray()

            } else emptyArray<String>()

            allVideos.addAll(files)

            if (allVideos.isEmpty()) return videos

            allVideos.forEach { path ->

                val file = File(path)

                // Directories and zero-length files are skipped without adding an entry.
                if (!file.isFile || file.length() == 0L){

                    // skip empty or non-regular files

                }else{

                    val videoUri: Uri = Uri.fromFile(file)

                    val fileUri = getFileUri(getAppContext(), file)

                    val videoFormat = getVideoFormat(file)

                    val videoSize = file.length()
                    // Below Q the date is the file's modified time; no embedded date replaces it
                    // here.
                    val videoDate = file.lastModified()

                    var videoWidth = -1
                    var videoHeight = -1
                    var durationLong = -1L

                    var latitude = -1.0
                    var longitude = -1.0

                    var input: FileInputStream? = null
                    var retriever: MediaMetadataRetriever? = null

                    try  {

                        input = FileInputStream(file.absolutePath)

                        retriever = MediaMetadataRetriever()
                        retriever.setDataSource(input.fd)

                        val width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                        // A value is assigned only after it parses, so a parse failure leaves it
                        // and every later value at -1.
                        width?.let { videoWidth = it.toInt() }

                        val height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                        height?.let { videoHeight = it.toInt() }

                        val duration =  retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                        duration?.let { durationLong = it.toLong() }

                        val latLng = retriever.getLocation()

                        latitude = latLng?.first?.toDouble() ?: -1.0
                        longitude = latLng?.second?.toDouble() ?: -1.0

                    } catch (ex: Exception){

                        ex.printStackTrace()

                    }finally {

                        retriever?.release()
                        input?.close()

                    }

                    // Entries are added even when the retriever failed, with -1 in the fields it
                    // did not supply.
                    videos.add(

                        StorageVideo(
                            uri = videoUri,
                            secureUri = fileUri,
                            path = file.absolutePath,
                            mimeType = videoFormat.mimeType,
                            width = videoWidth,
                            height = videoHeight,
                            size = videoSize,
                            dateInMillis = videoDate,
                            latitude = latitude,
                            longitude = longitude,
                            name = file.name,
                            durationInMillis = durationLong
                        )
                    )

                }

            }
        }

        return videos
    }

    //endregion

    //region update

    fun markImageNotPending(imageUri: Uri) {

        // Publishes an image written to a location from createImageOutput. On Q and above it
        // clears IS_PENDING so the row becomes visible to other apps; below Q it asks the media
        // scanner to index the file. Call it only after the bytes are fully written.
        Log.i(MediaStoreHelper::class.java.name, "updateImageUriIsNotPending() $imageUri")

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            val contentResolver = MediaStoreHelper.contextRef?.get()?.contentResolver ?: return

            val updateValues = ContentValues().apply {

                put(MediaStore.Images.Media.IS_PENDING, 0)
            }

            try {
                // Update failures are logged and not rethrown, so the caller gets no signal if the
                // row stays pending.
                contentResolver.update(imageUri, updateValues, null, null)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        else {

            //media scanner
            MediaStoreHelper.contextRef?.get()?.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri))
        }
    }

    /**
     * Same publishing step for a video URI: IS_PENDING cleared on Q and above, a media-scanner
     * broadcast naming the file below Q. Both paths use MediaStoreHelper's context and do nothing
     * without it.
     */
    fun markVideoNotPending(videoUri: Uri) {

        Log.i(MediaStoreHelper::class.java.name, "updateVideoUriIsNotPending() $videoUri")

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            val contentResolver = MediaStoreHelper.contextRef?.get()?.contentResolver ?: return

            val updateValues = ContentValues().apply {

                put(MediaStore.Video.Media.IS_PENDING, 0)
            }

            try {

                // Failures are logged and not rethrown, as in the image version.
                contentResolver.update(videoUri, updateValues, null, null)

            } catch (e: Exception) {

                e.printStackTrace()
            }
        }
        else {
            //media scanner
            MediaStoreHelper.contextRef?.get()?.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, videoUri))

        }
    }

    //endregion

}
