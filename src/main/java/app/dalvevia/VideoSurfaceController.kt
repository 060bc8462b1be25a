/*
 * Plays a looping video on a TextureView and starts image, snapshot or video merges that report
 * progress and errors through a MediaCallback. As the surface listener, the controller creates and
 * starts the player when the surface appears, rescales it on size changes and releases everything
 * when the surface is destroyed. Image merges size the decode from a preference, the heap and the
 * container; snapshot and video merges run their tasks on the IO dispatcher.
 */
package app.dalvevia

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.view.Surface
import android.view.TextureView
import android.widget.FrameLayout
import app.callbacks.MediaCompletionListener
import app.filters.FilterList
import app.filters.PreferenceReader
import app.geometry2.FloatRect
import app.image2.ImageOptions
import app.media.db.PhotoRepository
import app.notification.ImageLoader
import com.google.android.gms.maps.model.LatLng
import exif.ExifUtils
import image.source.ImageSource
import java.io.FileNotFoundException
import java.util.Date
import kotlin.math.sqrt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import media.size.ImageSize
import exif.ExifReader
import media.MediaUtils
import transformation.BitmapTransformation
import transformation.CompositeTransformation

class VideoSurfaceController(val context: Context, var textureView: TextureView?, val sourcePath: String?, val settings: PreferenceReader, val sizingConfig: FilterList, val callbackDispatcher: PhotoRepository?, val keepAspect: Boolean) : TextureView.SurfaceTextureListener {
	/**
	 * Created once the surface is available; stays null when sourcePath is null or MediaPlayer
	 * creation fails.
	 */
	var mediaPlayer: MediaPlayer? = null
	var onCompletion: Function0<Unit>? = null

	init {
		// Registering here means playback starts only once the TextureView reports an available
		// surface.
		textureView?.surfaceTextureListener = this
	}

	/**
	 * Picks one path: with an image source it decodes at the size stored under image_sizing_key,
	 * else it saves the container on the IO dispatcher, else it reports an error.
	 */
	fun merge(imageSource: ImageSource?, offsetY: Int, mirror: Float, flip: Float, rotation: Float, mergeContainer: FrameLayout?, date: Date?, location: LatLng?, callback: MediaCallback) {
		callback.showProgressDialog()

		imageSource?.let {
			val s = settings.prefs.getString("image_sizing_key", "2048")
			// The fallback covers only a missing value; a stored non-numeric string makes parseInt
			// throw NumberFormatException.
			mergeImage(it, offsetY, mirror, flip, rotation, Integer.parseInt(s ?: "2048"), mergeContainer, callback, SaveBitmapCoroutine(this, date, location, it, callback))
		} ?: mergeContainer?.let {
			callback.updateStatus("Merging image")
			GlobalScope.launch(Dispatchers.IO, block = SnapshotSaver(this, mergeContainer, date, location, callback))
		} ?: callback.showError(IllegalArgumentException("No data to merge"))
	}

	fun mergeImage(imageSource: ImageSource, offsetY: Int, mirror: Float, flip: Float, rotation: Float, size: Int, mergeContainer: FrameLayout?, callback: MediaCallback?, onLoaded: suspend (Bitmap) -> Unit) {
		// Cap the decoded size by the available heap memory
		val maxMidgroundMemory = sqrt((Runtime.getRuntime().maxMemory() / 4f)) / 3
		val maxBounds = FloatRect(0f, 0f, maxMidgroundMemory, maxMidgroundMemory)
		val size = size.toFloat()
		val desiredRect = FloatRect(0f, 0f, size, size)

		if (size * size > maxMidgroundMemory * maxMidgroundMemory) {
			desiredRect.centerIn(maxBounds)
		}

		// Fit the container's measured size into the desired rect
		val targetRect = mergeContainer?.let {
			val measureRect = FloatRect(0f, 0f, it.measuredWidth.toFloat(), it.measuredHeight.toFloat())
			measureRect.centerIn(desiredRect)
			measureRect
		} ?: desiredRect

		// An unmeasured container truncates to 0 here, so the larger screen dimension is used
		// instead.
		val maxSize = maxOf(targetRect.width.toInt(), targetRect.height.toInt()).let { if (it > 0) it else maxOf(context.resources.displayMetrics.widthPixels, context.resources.displayMetrics.heightPixels) }
		val imageOptions = ImageOptions().apply {
			targetSize = ImageSize(maxSize, maxSize)
			config = Bitmap.Config.RGB_565
			skipCache = true
			fadeEnabled = true
			postTransform = CompositeTransformation(sizingConfig.filters[offsetY] as BitmapTransformation, PhotoTransformation(imageSource, mirror, flip, rotation, this@VideoSurfaceController))
		}.build()

		ImageLoader.getInstance().load(imageSource, imageOptions, ImageLoadCallback(callback, targetRect, mergeContainer, onLoaded)).execute()
	}

	fun mergeVideo(mergeContainer: FrameLayout, crop: String, callback: MediaCallback, date: Date?, location: LatLng?, mediaPath: String) {
		callback.showProgressDialog()
		GlobalScope.launch(Dispatchers.IO, block = VideoSaveTask(this, mediaPath, location, callback, mergeContainer, crop, date))
	}

	fun release() {
		onCompletion = null

		mediaPlayer?.let {
			// MediaPlayer.stop throws IllegalStateException in some states, so it is caught and
			// release still runs.
			try {
				it.stop()
			} catch (e: Exception) {
				e.printStackTrace()
			}

			it.setOnCompletionListener(null)
			it.release()
		}

		textureView?.surfaceTexture?.release()
		// Unhooking the listener and dropping the view make later textureView calls no-ops and
		// stop further surface callbacks.
		textureView?.surfaceTextureListener = null
		textureView = null
	}

	fun applyAspectTransform(mp: MediaPlayer, textureWidth: Int, textureHeight: Int) {
		val matrix = Matrix()
		val videoWidth = mp.videoWidth.toFloat()
		val videoHeight = mp.videoHeight.toFloat()

		// Zero sizes, such as a video whose dimensions are not yet known, leave the current
		// transform untouched.
		if (textureWidth > 0 && textureHeight > 0 && videoWidth > 0 && videoHeight > 0) {
			if (videoWidth > videoHeight) {
				// Example: a 1080x1920 texture showing 1920x1080 video scales x by 1920/1080 *
				// 1920/1080, about 3.16, pivoting on the centre.
				matrix.setScale(textureHeight / textureWidth.toFloat() * (videoWidth / videoHeight), 1f, textureWidth / 2f, textureHeight / 2f)
			} else {
				matrix.setScale(1f, textureWidth / textureHeight.toFloat() * (videoHeight / videoWidth), textureWidth / 2f, textureHeight / 2f)
			}

			textureView?.setTransform(matrix)
		}
	}

	override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
		sourcePath?.let {
			val surface = Surface(surfaceTexture)
			// A null result from create leaves nothing playing; the transform is applied before
			// start so the first frame is already scaled.
			mediaPlayer = MediaPlayer.create(context, Uri.parse(it))?.apply {
				setSurface(surface)
				isLooping = true
				setOnCompletionListener(MediaCompletionListener(this@VideoSurfaceController, 1))

				applyAspectTransform(this, width, height)
			}?.also { it.start() }
		}
	}

	override fun onSurfaceTextureSizeChanged(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
		mediaPlayer?.let {
			// Rescale to fit as needed
			applyAspectTransform(it, width, height)
		}
	}

	override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
		// Remove scaling
		val matrix = Matrix()
		matrix.setScale(1f, 1f)
		// This must run before release, which nulls textureView; returning true lets the
		// TextureView release its SurfaceTexture.
		textureView?.setTransform(matrix)
		release()
		return true
	}

	override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {}

	companion object {
		// Writes the date and location into the EXIF data of the file behind the uri
		internal fun writeMetadata(controller: VideoSurfaceController, uri: Uri, mode: Int, date: Date?, location: LatLng?) {
			// Mode 1 skips writing entirely; other modes open the file read-write so its EXIF data
			// can be changed in place.
			if (mode != 1) {
				val contentResolver = MediaUtils.getAppContext()?.contentResolver
				val pfd: ParcelFileDescriptor? = if (contentResolver != null) {
					try {
						contentResolver.openFileDescriptor(uri, "rw")
					} catch (e: FileNotFoundException) {
						e.printStackTrace()
						null
					} catch (e: SecurityException) {
						e.printStackTrace()
						null
					}
				} else {
					null
				}

				// Open or parse failures are printed and swallowed, leaving the file unchanged;
				// use closes the descriptor afterwards.
				pfd?.use {
					val exif = try {
						ExifReader(it.fileDescriptor)
					} catch (e: Exception) {
						e.printStackTrace()
						null
					}

					if (exif != null) {
						ExifUtils.writeDate(exif, date)
						ExifUtils.writeLocation(exif, location)
					}
				}
			}
		}
	}
}
