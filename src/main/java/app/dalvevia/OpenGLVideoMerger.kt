/*
 * Re-encodes the first video track of a file into an H.264 MP4. Each decoded frame is drawn
 * through OpenGL ES onto the encoder's input surface, with a bitmap rendered from the views of a
 * ViewGroup laid over it, and the source audio track can be copied across unchanged. process
 * drives the whole run: prepare opens the extractor, picks an output size, configures the encoder
 * and decoder and binds an EGL context to the encoder's input surface. renderFrames then pumps
 * samples through extractor, decoder, SurfaceTexture, GL, encoder and muxer until the encoder
 * reports end of stream, muxAudioTrack copies the audio samples, and release always runs last. The
 * codec, EGL, surface and track-index fields are set in prepare and read by the later steps, so
 * the steps must run in that order and one run at a time per instance.
 */
package app.dalvevia

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.SurfaceTexture
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.media.MediaMuxer
import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLExt
import android.opengl.EGLSurface
import android.opengl.GLES20
import android.opengl.GLUtils
import android.opengl.Matrix
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import android.util.Size
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import mobi.cylerix.photoweather.presentation.ui.customviews.advanced.particle.ParticleView
import java.nio.ByteBuffer
import java.security.InvalidParameterException
import kotlin.math.abs
import kotlin.math.min

/**
 * Holds all codec, EGL and track state in mutable fields, so a second process call must not start
 * on the same instance before the first returns. Progress and errors are reported to callback on
 * the main dispatcher.
 */
internal class OpenGLVideoMerger(
    internal val callback: MediaCallback,
) {

    /**
     * The SurfaceTexture listener on frameThread sets this and the render loop clears it. Both
     * sides touch it only while holding frameLock, which is also the monitor for wait and
     * notifyAll.
     */
    @Volatile
    internal var frameAvailable = false
    /**
     * Looper thread for SurfaceTexture frame callbacks. It is kept apart from the render thread,
     * which blocks in frameLock.wait while a frame is in flight.
     */
    private var frameThread: HandlerThread? = null

    private var extractor: MediaExtractor? = null
    private var muxer: MediaMuxer? = null
    private var decoder: MediaCodec? = null
    private var encoder: MediaCodec? = null
    /**
     * Loop flags for renderFrames. inputDone is set once end of stream has been queued to the
     * decoder, decoderDone once the decoder emits end of stream and the encoder is signalled, and
     * encodeDone once the encoder emits it.
     */
    private var inputDone = false
    private var decoderDone = false
    private var encodeDone = false
    /**
     * Created by the encoder in prepare and wrapped by the EGL window surface, so swapping buffers
     * hands frames to the encoder.
     */
    private var encoderInputSurface: Surface? = null
    /**
     * Wraps surfaceTexture and is the decoder's output target, so decoded frames arrive as GL
     * texture updates rather than byte buffers.
     */
    private var decoderSurface: Surface? = null
    /**
     * Both renderers are created in prepare after the EGL context is current. videoRenderer's
     * first texture backs the SurfaceTexture.
     */
    private var videoRenderer: GlRenderer? = null
    private var overlayRenderer: GlRenderer? = null
    private var surfaceTexture: SurfaceTexture? = null
    private var eglDisplay: EGLDisplay? = null
    private var eglContext: EGLContext? = null
    private var eglSurface: EGLSurface? = null
    /**
     * True when the source rotation is 90 or 270 degrees. sourceWidth and sourceHeight are then
     * read swapped, so they describe the displayed frame.
     */
    private var rotated = false
    /**
     * Reused by every encoder and decoder dequeue in renderFrames. Each dequeue overwrites it, so
     * its fields must be read before the next dequeue.
     */
    private val bufferInfo = MediaCodec.BufferInfo()
    /**
     * Muxer track index for video, assigned when the encoder reports its output format.
     */
    private var videoTrackIndex = -1
    /**
     * Muxer track index for audio, or -1 when no audio track was added. process checks it before
     * muxing audio, and muxAudioTrack also uses it as the extractor track to read.
     */
    private var muxerAudioTrackIndex = -1
    /**
     * Track ids from KEY_TRACK_ID, or position plus one on older APIs. They are compared only to
     * decide whether audio goes into the muxer before or after video.
     */
    private var sourceVideoTrackIndex = -1
    private var sourceAudioTrackIndex = -1
    /**
     * Texture-coordinate transform from SurfaceTexture, refreshed after every updateTexImage.
     */
    private val transformMatrix = FloatArray(16)

    /**
     * Estimated frame total, found as frame rate times whole seconds of duration, or -1 when the
     * track has no frame rate. It is used to resample particle effects.
     */
    private var frameCount = -1L
    private var sourceWidth = -1
    private var sourceHeight = -1

    /**
     * Output size chosen in prepare. It sizes the overlay bitmap, the GL viewport and the scale
     * matrices.
     */
    private var outputWidth = -1
    private var outputHeight = -1
    /**
     * Monitor pairing the frame listener with the render loop.
     */
    internal val frameLock = Object()

    /**
     * Draws every visible child of container onto canvas. Callers run it on the main dispatcher
     * because it draws views. ParticleView children are drawn at their own scale, and other
     * children are scaled from the container's measured size to the output size: a 1080x2340
     * container drawn into a 1080x1920 output scales y by about 0.82. getChildAt returns null for
     * the index equal to childCount, and the null check skips it.
     */
    private fun drawOverlays(container: ViewGroup, canvas: Canvas) {
        val count = container.childCount
        (0..count).forEach { index ->
            val child = container.getChildAt(index)
            if (child != null && child.visibility == View.VISIBLE) {
                if (child is ParticleView) {
                    child.draw(canvas)
                } else {
                    // save and restore stop one child's scale from carrying over to the next
                    // child.
                    canvas.save()
                    canvas.scale(
                        outputWidth / container.measuredWidth.toFloat(),
                        outputHeight / container.measuredHeight.toFloat(),
                    )
                    child.draw(canvas)
                    canvas.restore()
                }
            }
        }
    }

    /**
     * Opens the input and records its track ids. For the first video track it sets up the encoder,
     * EGL, renderers, decoder and muxer, starts both codecs and returns. It throws
     * InvalidParameterException when no video track exists, and RuntimeException on an EGL failure
     * or when no supported size is found; process catches these and release undoes any partial
     * setup.
     */
    private suspend fun prepare(
        inputPath: String,
        outputPath: String,
        aspectRatio: String,
        highQuality: Boolean,
        location: LatLng?,
    ) {
        withContext(Dispatchers.Main) {
            callback.updateStatus("Initializing")
        }

        val extractor = MediaExtractor()
        extractor.setDataSource(inputPath)

        // Reset so that a file lacking one kind of track leaves -1 for it.
        sourceVideoTrackIndex = -1
        sourceAudioTrackIndex = -1
        for (extractorTrackIndex in 0 until extractor.trackCount) {
            val trackFormat = extractor.getTrackFormat(extractorTrackIndex)
            // KEY_TRACK_ID exists from API 24. Below that, position plus one is used, which keeps
            // the ids in track order.
            val trackId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                trackFormat.getInteger(MediaFormat.KEY_TRACK_ID)
            } else {
                extractorTrackIndex + 1
            }

            // If several tracks share a kind, the last one's id is kept.
            if (trackFormat.getString(MediaFormat.KEY_MIME)?.startsWith("video/") == true) {
                sourceVideoTrackIndex = trackId
                Log.i(TAG, "track:video sourceVideoTrackIndex:$trackId $trackFormat")
            } else if (trackFormat.getString(MediaFormat.KEY_MIME)?.startsWith("audio/") == true) {
                sourceAudioTrackIndex = trackId
                Log.i(TAG, "track:audio sourceAudioTrackIndex:$trackId $trackFormat")
            }

        }
        // Stored at this point so release can free it even if later setup throws.
        this.extractor = extractor

        for (extractorTrackIndex in 0 until extractor.trackCount) {
            val trackFormat = extractor.getTrackFormat(extractorTrackIndex)

            if (trackFormat.getString(MediaFormat.KEY_MIME)?.startsWith("video/") == true) {
                // Only this track is selected, so the decode loop reads video samples alone.
                extractor.selectTrack(extractorTrackIndex)

                encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC)

                // Counts whole seconds only: a 10.9 s track at 30 fps gives 30 * 10 = 300 frames.
                frameCount = if (trackFormat.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                    val frameRate = trackFormat.getInteger(MediaFormat.KEY_FRAME_RATE).toLong()
                    val durationUs = trackFormat.getLong(MediaFormat.KEY_DURATION)
                    val durationSec = durationUs / 1_000_000
                    frameRate * durationSec
                } else {
                    -1L
                }

                val metaRetriever = MediaMetadataRetriever()
                metaRetriever.setDataSource(inputPath)

                val orientation = metaRetriever
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
                    ?.toInt()
                    ?: 0
                // For 90 or 270 degrees the track's width and height are swapped. A 1920x1080
                // track tagged 90 gives sourceWidth 1080 and sourceHeight 1920.
                rotated = orientation == 90 || orientation == 270

                sourceWidth =
                    trackFormat.getInteger(if (rotated) MediaFormat.KEY_HEIGHT else MediaFormat.KEY_WIDTH)
                sourceHeight =
                    trackFormat.getInteger(if (rotated) MediaFormat.KEY_WIDTH else MediaFormat.KEY_HEIGHT)
                val mimeType = MediaFormat.MIMETYPE_VIDEO_AVC

                // An "a:b" ratio is scaled so its shorter term matches the source's shorter edge.
                // A 1920x1080 source with "9:16" gives m = 1080 / 9 = 120 and an output of
                // 1080x1920. A string without a colon keeps the source size, and a non-numeric
                // term throws NumberFormatException.
                val aspectRatioSplit = aspectRatio.split(':')
                var outputSize = if (aspectRatioSplit.size >= 2) {
                    val aspectWidth = aspectRatioSplit[0].toInt()
                    val aspectHeight = aspectRatioSplit[1].toInt()
                    val shortEdge = min(sourceWidth, sourceHeight)
                    val shortRatio = min(aspectWidth, aspectHeight)
                    val m = shortEdge.toFloat() / shortRatio
                    Size((aspectWidth * m).toInt(), (aspectHeight * m).toInt())
                } else {
                    Size(sourceWidth, sourceHeight)
                }

                val videoEncoder = encoder!!
                // If the encoder rejects the computed size, the table for the named ratio is
                // searched instead. Any other ratio string falls back to a list of common sizes.
                if (!videoEncoder.codecInfo.getCapabilitiesForType(mimeType).videoCapabilities
                        .isSizeSupported(outputSize.width, outputSize.height)
                ) {
                    var sizes: Collection<Size>
                    when (aspectRatio) {
                        "16:9" -> {
                            sizes = Companion.sizes16x9
                        }
                        "4:3" -> {
                            sizes = Companion.sizes4x3
                        }
                        "1:1" -> {
                            sizes = Companion.sizes1x1
                        }
                        "9:16" -> {
                            sizes = Companion.sizes9x16
                        }
                        "3:4" -> {
                            sizes = Companion.sizes3x4
                        }
                        else -> {
                            sizes = arrayListOf(
                                Size(176, 144), Size(320, 240), Size(320, 180),
                                Size(640, 360), Size(720, 480), Size(1280, 720),
                                Size(1920, 1080)
                            )
                        }
                    }

                    // A rejected 1215x2160 under "9:16" has area 2,624,400. 1080x1920 differs by
                    // 550,800 and 1440x2560 by 1,062,000, so 1080x1920 is tried first, and the
                    // first size the encoder supports is kept.
                    val area = outputSize.width * outputSize.height
                    val ratio = outputSize.width.toFloat() / outputSize.height
                    // Prefer the closest area first, then the closest aspect ratio
                    outputSize = sizes.sortedWith(
                        compareBy<Size>(
                            { abs(it.width * it.height - area) },
                            { abs(it.width.toFloat() / it.height - ratio) }
                        )
                    ).firstOrNull {
                        videoEncoder.codecInfo.getCapabilitiesForType(mimeType).videoCapabilities
                            .isSizeSupported(it.width, it.height)
                    }
                        ?: throw RuntimeException("Couldn't find supported resolution")
                }

                // Surface input means the encoder takes frames drawn through EGL rather than byte
                // buffers.
                val format = MediaFormat.createVideoFormat(
                    mimeType, outputSize.width, outputSize.height
                )
                format.setInteger(
                    MediaFormat.KEY_COLOR_FORMAT,
                    MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface
                )
                format.setInteger(
                    MediaFormat.KEY_BIT_RATE, if (highQuality)
                        40_000_000
                    else
                        2_000_000
                )
                // A track without a frame rate is encoded at 30 fps.
                format.setInteger(
                    MediaFormat.KEY_FRAME_RATE,
                    if (trackFormat.containsKey(MediaFormat.KEY_FRAME_RATE)) trackFormat.getInteger(MediaFormat.KEY_FRAME_RATE) else 30
                )
                // KEY_I_FRAME_INTERVAL is in seconds, so a sync frame is requested about every 15
                // s.
                format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 15)
                format.setString("mime", mimeType)

                // Read back from the format so the rest of the export uses exactly the size the
                // encoder was configured with.
                outputWidth = format.getInteger(MediaFormat.KEY_WIDTH)
                outputHeight = format.getInteger(MediaFormat.KEY_HEIGHT)

                Log.d(
                    TAG,
                    "inWidth = $sourceWidth, inHeight = $sourceHeight, " +
                        "outWidth = $outputWidth, outHeight = $outputHeight, " +
                        "aspectRatio = $aspectRatio, location = $location"
                )

                // createInputSurface must come after configure and before start, which is why it
                // sits between them.
                encoder!!.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
                encoderInputSurface = encoder!!.createInputSurface()

                // EGL & OpenGL rendering setup
                eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
                if (eglDisplay == EGL14.EGL_NO_DISPLAY) {
                    throw RuntimeException(
                        "eglDisplay == EGL14.EGL_NO_DISPLAY: "
                            + GLUtils.getEGLErrorString(EGL14.eglGetError())
                    )
                }

                val version = IntArray(2)
                // eglInitialize writes the major and minor EGL version into version[0] and
                // version[1].
                if (!EGL14.eglInitialize(eglDisplay, version, 0, version, 1)) {
                    throw RuntimeException(
                        "eglInitialize(): " + GLUtils.getEGLErrorString(EGL14.eglGetError())
                    )
                }

                // Asks for RGBA 8888 with ES 2 support. EGL_RECORDABLE_ANDROID requests a config
                // whose surfaces a video encoder can consume.
                val attribList = intArrayOf(
                    EGL14.EGL_RED_SIZE, 8,
                    EGL14.EGL_GREEN_SIZE, 8,
                    EGL14.EGL_BLUE_SIZE, 8,
                    EGL14.EGL_ALPHA_SIZE, 8,
                    EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                    EGLExt.EGL_RECORDABLE_ANDROID, 1,
                    EGL14.EGL_NONE
                )
                // Only one matching config is requested, and it is used for both the context and
                // the window surface.
                val configs = arrayOfNulls<EGLConfig>(1)
                val numConfigs = IntArray(1)
                if (!EGL14.eglChooseConfig(
                        eglDisplay, attribList, 0, configs, 0, configs.size, numConfigs, 0
                    )
                ) {
                    throw RuntimeException(
                        GLUtils.getEGLErrorString(EGL14.eglGetError())
                    )
                }

                var errorCode = EGL14.eglGetError()
                if (errorCode != EGL14.EGL_SUCCESS) {
                    throw RuntimeException(
                        GLUtils.getEGLErrorString(errorCode)
                    )
                }

                val ctxAttribs = intArrayOf(
                    EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
                    EGL14.EGL_NONE
                )
                // Client version 2 gives an OpenGL ES 2 context that shares nothing with other
                // contexts.
                eglContext =
                    EGL14.eglCreateContext(
                        eglDisplay, configs[0], EGL14.EGL_NO_CONTEXT, ctxAttribs, 0
                    )
                errorCode = EGL14.eglGetError()
                if (errorCode != EGL14.EGL_SUCCESS) {
                    throw RuntimeException(
                        GLUtils.getEGLErrorString(errorCode)
                    )
                }

                val surfaceAttribs = intArrayOf(
                    EGL14.EGL_NONE
                )
                // The window surface targets the encoder's input surface, so each eglSwapBuffers
                // delivers one frame to the encoder.
                eglSurface =
                    EGL14.eglCreateWindowSurface(
                        eglDisplay, configs[0], encoderInputSurface, surfaceAttribs, 0
                    )
                errorCode = EGL14.eglGetError()
                if (errorCode != EGL14.EGL_SUCCESS) {
                    throw RuntimeException(
                        GLUtils.getEGLErrorString(errorCode)
                    )
                }

                // Makes the context current on the calling thread. The GL objects created next and
                // the GL calls in renderFrames need this context current.
                if (!EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)) {
                    throw RuntimeException(
                        "eglMakeCurrent(): " + GLUtils.getEGLErrorString(EGL14.eglGetError())
                    )
                }

                // Renderers create GL objects, so they are built only after the context is
                // current.
                videoRenderer = GlRenderer(true)
                overlayRenderer = GlRenderer(false)
                val videoTextureId = videoRenderer!!.textureIds[0]

                // Decoded frames land in the video renderer's first texture through this
                // SurfaceTexture.
                surfaceTexture = SurfaceTexture(videoTextureId)
                frameThread = HandlerThread("FrameHandlerThread").also(HandlerThread::start)
                // The listener runs on frameThread and allows only one pending frame. A second
                // notification before the render loop has consumed the first throws.
                surfaceTexture!!.setOnFrameAvailableListener(
                    {
                        synchronized(frameLock) {
                            if (frameAvailable) {
                                throw RuntimeException("loadNewFrame frame available already set, frame could be dropped")
                            }

                            frameAvailable = true
                            frameLock.notifyAll()
                        }
                    },
                    Handler(frameThread!!.looper)
                )
                decoderSurface = Surface(surfaceTexture)

                // Configured with the source format and decoderSurface, so output buffers are
                // rendered to the texture instead of returned as bytes.
                decoder = MediaCodec.createDecoderByType(trackFormat.getString(MediaFormat.KEY_MIME)!!)
                decoder!!.configure(trackFormat, decoderSurface, null, 0)

                // The location is stored in the MP4 metadata as float latitude and longitude.
                muxer = MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
                if (location != null) {
                    muxer!!.setLocation(location.latitude.toFloat(), location.longitude.toFloat())
                }

                // Tracks are added to the muxer later, when the encoder reports its output format.
                encoder!!.start()
                decoder!!.start()
                // Returns after the first video track; later tracks are not looked at.
                return
            }
        }

        throw InvalidParameterException("File contains no video track")
    }

    /**
     * Runs the whole export: prepare, render the video, then copy audio when it was requested and
     * an audio track was registered in the muxer. Returns true on success. On any exception it
     * reports the error to callback on the main dispatcher and returns false. release runs in
     * every case, so the fields are reset for a later call.
     */
    suspend fun process(
        inputPath: String,
        outputPath: String,
        container: ViewGroup,
        aspectRatio: String,
        highQuality: Boolean,
        recordWithAudio: Boolean,
        location: LatLng?,
    ): Boolean {
        try {
            Log.i(TAG, "process inputPath:$inputPath")
            Log.i(TAG, "process recordWithAudio:$recordWithAudio")
            prepare(inputPath, outputPath, aspectRatio, highQuality, location)
            renderFrames(container, recordWithAudio)
            if (recordWithAudio && muxerAudioTrackIndex != -1) {
                muxAudioTrack()
            }
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            withContext(Dispatchers.Main) {
                callback.showError(e)
            }
            return false
        } finally {
            release()
        }
    }

    /**
     * Copies the source audio samples unchanged into the muxer after all video is written. Every
     * sample is visited, but only those from the audio track are written; samples from the
     * still-selected video track fail the sampleTrackIndex check. The same index serves as both
     * extractor track and muxer track, which lines up for a file with one video and one audio
     * track because renderFrames adds muxer tracks in source order.
     */
    private suspend fun muxAudioTrack() {
        withContext(Dispatchers.Main) {
            callback.updateStatus("Encoding audio")
        }

        val extractor = extractor!!
        val muxer = muxer!!
        val trackIndex = muxerAudioTrackIndex
        // The decode loop left the extractor at end of stream, so it is rewound before audio is
        // read.
        extractor.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC)
        extractor.selectTrack(trackIndex)
        // Each sample must fit in 2 MiB. readSampleData writes from offset 0, and clear resets the
        // buffer for the next sample.
        val byteBuffer = ByteBuffer.allocate(MAX_AUDIO_BUFFER_SIZE)
        val audioBufferInfo = MediaCodec.BufferInfo()
        Log.i(TAG, "muxAudioTrack extractor.sampleTrackIndex:${extractor.sampleTrackIndex}")
        Log.i(TAG, "muxAudioTrack audioTrackIndex:$trackIndex")
        do {
            if (extractor.sampleTrackIndex == trackIndex) {
                val size = extractor.readSampleData(byteBuffer, 0)
                Log.i(TAG, "muxAudioTrack sampleFlags:${extractor.sampleFlags}")
                Log.i(TAG, "muxAudioTrack sampleTime:${extractor.sampleTime}")
                Log.i(TAG, "muxAudioTrack size:$size")
                // Every sample is written with BUFFER_FLAG_KEY_FRAME and its original presentation
                // time.
                audioBufferInfo.set(0, size, extractor.sampleTime, MediaCodec.BUFFER_FLAG_KEY_FRAME)
                muxer.writeSampleData(trackIndex, byteBuffer, audioBufferInfo)
                byteBuffer.clear()
            }
        } while (extractor.advance())

        Log.d(TAG, "muxAudioTrack BUFFER_FLAG_END_OF_STREAM")
        byteBuffer.clear()
        // A final zero-length sample flagged end of stream closes the audio track.
        audioBufferInfo.set(0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
        muxer.writeSampleData(trackIndex, byteBuffer, audioBufferInfo)
    }

    /**
     * Pumps frames until the encoder reports end of stream. Each outer pass feeds at most one
     * extractor sample to the decoder. An inner loop then drains encoder output and, only when the
     * encoder has nothing ready, takes one decoder output, waits for it on the SurfaceTexture,
     * draws the video and overlay into the EGL surface and swaps it to the encoder.
     */
    private suspend fun renderFrames(
        container: ViewGroup,
        recordWithAudio: Boolean,
    ) {
        withContext(Dispatchers.Main) {
            callback.updateStatus("Encoding video")
        }

        inputDone = false
        decoderDone = false
        encodeDone = false
        // The first ParticleView child, if any. Its particle manager decides whether overlays are
        // redrawn for each frame.
        val surfaceView = container.children.firstOrNull { it is ParticleView }
            as ParticleView?
        val manager = surfaceView?.particleManager
        val particles = manager?.value
        // Overlays are redrawn per frame only when the particle view draws continuously and has
        // particles. Otherwise the overlay is drawn once and reused for every frame.
        val continuousDrawing = surfaceView != null
            && manager != null
            && particles != null
            && particles.isNotEmpty()
            && surfaceView.continuousDrawing

        if (surfaceView != null) {
            surfaceView.particleManager?.let { particleManager ->
                // Resample the pending particle frames to the video frame count
                val frameCount = frameCount
                // Effects are downsampled only when there are more of them than frames and the
                // frame count is known. 600 effects over 300 frames gives scaleFactor 2.0 and
                // keeps effects 0, 2, 4 ... 598; fewer effects are left as they are.
                if (particleManager.pendingEffects.size > frameCount && frameCount > 0) {
                    val scaleFactor = particleManager.pendingEffects.size.toFloat() / frameCount
                    val scaledPending = (0 until frameCount)
                        .map { index ->
                            particleManager.pendingEffects[(index * scaleFactor).toInt()]
                        }
                    particleManager.pendingEffects.clear()
                    particleManager.pendingEffects.addAll(scaledPending)
                }
                particleManager.anchor = 0
            }
        }

        // Same size as the output frame, with an alpha channel for the overlay.
        val overlayBitmap = Bitmap.createBitmap(
            /* width = */ outputWidth,
            /* height = */ outputHeight,
            /* config = */ Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(overlayBitmap)

        if (continuousDrawing) {
            // The view's own continuous drawing is paused during the export and restored at the
            // end, while this loop redraws the view for each frame.
            surfaceView!!.continuousDrawing = false
        } else {
            // Views are drawn on the main dispatcher, and runBlocking holds this thread until
            // drawing finishes.
            runBlocking(Dispatchers.Main) { drawOverlays(container, canvas) }
        }

        // Scales the video quad by source aspect times inverse output aspect. An unrotated
        // 1920x1080 source into 1080x1080 gives an x scale of 1920 / 1080 * 1 ≈ 1.78, so the quad
        // is wider than the viewport and its sides fall outside. A rotated source with display
        // size 1080x1920 into 1080x1080 gives a y scale of ≈ 1.78 instead.
        val scalingMatrix = FloatArray(16)
        Matrix.setIdentityM(scalingMatrix, 0)
        if (rotated) {
            Matrix.scaleM(
                /* sm = */ scalingMatrix,
                /* smOffset = */ 0,
                1f,
                sourceHeight / sourceWidth.toFloat() * (outputWidth.toFloat() / outputHeight),
                1f
            )
        } else {
            Matrix.scaleM(
                /* sm = */ scalingMatrix,
                /* smOffset = */ 0,
                sourceWidth / sourceHeight.toFloat() * (outputHeight.toFloat() / outputWidth),
                1f,
                1f
            )
        }

        // Identity, kept as a separate factor of effectMatrix.
        val rotationMatrix = FloatArray(16)
        Matrix.setIdentityM(rotationMatrix, 0)

        // Eye at z = -1 looking at the origin, with up along -y. Relative to the identity, this
        // view mirrors the y and z axes of the overlay quad.
        val viewMatrix = FloatArray(16)
        Matrix.setLookAtM(
            /* rm = */ viewMatrix,
            /* rmOffset = */ 0,
            /* eyeX = */ 0f,
            /* eyeY = */ 0f,
            /* eyeZ = */ -1f,
            /* lookX = */ 0f,
            /* lookY = */ 0f,
            /* lookZ = */ 0f,
            /* upX = */ 0f,
            /* upY = */ -1f,
            /* upZ = */ 0f
        )

        // Orthographic projection over the unit cube, with near and far given as 1 and -1.
        val orthoMatrix = FloatArray(16)
        Matrix.orthoM(
            /* m = */ orthoMatrix,
            /* mOffset = */ 0,
            /* left = */ -1f,
            /* right = */ 1f,
            /* bottom = */ -1f,
            /* top = */ 1f,
            /* near = */ 1f,
            /* far = */ -1f
        )

        // Built as ortho * view * rotation; this is the transform for the overlay quad.
        val effectMatrix = FloatArray(16)
        Matrix.multiplyMM(
            /* result = */ effectMatrix,
            /* resultOffset = */ 0,
            /* lhs = */ viewMatrix,
            /* lhsOffset = */ 0,
            /* rhs = */ rotationMatrix,
            /* rhsOffset = */ 0
        )
        Matrix.multiplyMM(
            /* result = */ effectMatrix,
            /* resultOffset = */ 0,
            /* lhs = */ orthoMatrix,
            /* lhsOffset = */ 0,
            /* rhs = */ effectMatrix,
            /* rhsOffset = */ 0
        )

        while (!encodeDone) {
            if (!inputDone) {
                // The short timeout keeps the loop moving between decoder input and codec output
                // instead of blocking on one side.
                val inputBufferIndex = decoder!!.dequeueInputBuffer(TIMEOUT_USEC)
                if (inputBufferIndex >= 0) {
                    val inputBuffer = decoder!!.getInputBuffer(inputBufferIndex)
                    // readSampleData returns -1 once the selected track is exhausted, which sends
                    // end of stream to the decoder.
                    val chunkSize = extractor!!.readSampleData(inputBuffer!!, 0)
                    if (chunkSize >= 0) {
                        decoder!!.queueInputBuffer(
                            inputBufferIndex,
                            0,
                            chunkSize,
                            extractor!!.sampleTime,
                            extractor!!.sampleFlags
                        )
                        // The extractor advances only after the current sample has been queued.
                        extractor!!.advance()
                    } else {
                        decoder!!.queueInputBuffer(
                            inputBufferIndex,
                            0,
                            0,
                            0,
                            MediaCodec.BUFFER_FLAG_END_OF_STREAM
                        )
                        inputDone = true
                    }
                }
            }

            // The inner loop runs while the encoder still yields output or the decoder has not
            // been drained in this pass. Each flag drops when its codec returns
            // INFO_TRY_AGAIN_LATER.
            var encoderOutputAvailable = true
            var processDecoder = !decoderDone
            while (encoderOutputAvailable || processDecoder) {
                val outputBufferIndex = encoder!!.dequeueOutputBuffer(bufferInfo, TIMEOUT_USEC)
                if (outputBufferIndex >= 0) {
                    val encodedData = encoder!!.getOutputBuffer(outputBufferIndex)
                    // The muxer must already have been started in the INFO_OUTPUT_FORMAT_CHANGED
                    // branch before this write.
                    muxer!!.writeSampleData(videoTrackIndex, encodedData!!, bufferInfo)
                    encoder!!.releaseOutputBuffer(outputBufferIndex, false)

                    // The encoder's end-of-stream buffer ends both loops.
                    if (bufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) {
                        encodeDone = true
                        break
                    }
                } else if (outputBufferIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    encoderOutputAvailable = false
                } else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    // Muxer tracks are added in the order of the source track ids: audio before
                    // video here when the audio id is lower, otherwise after video below. With ids
                    // audio 1 and video 2, the muxer gets audio 0 and video 1, matching the
                    // extractor positions.
                    if (sourceAudioTrackIndex != -1
                        && recordWithAudio
                        && sourceAudioTrackIndex < sourceVideoTrackIndex
                    ) {
                        // selectAudioTrack also selects the audio track in the extractor as a side
                        // effect.
                        val audioFormat = selectAudioTrack(extractor!!)
                        if (audioFormat != null) {
                            muxerAudioTrackIndex = muxer!!.addTrack(audioFormat)
                        }
                    }

                    val format = encoder!!.outputFormat
                    videoTrackIndex = muxer!!.addTrack(format)

                    if (sourceAudioTrackIndex != -1
                        && recordWithAudio
                        && (sourceAudioTrackIndex == -1
                            || sourceAudioTrackIndex >= sourceVideoTrackIndex
                            )
                    ) {
                        val audioFormat = selectAudioTrack(extractor!!)
                        if (audioFormat != null) {
                            muxerAudioTrackIndex = muxer!!.addTrack(audioFormat)
                        }
                    }
                    (0 until extractor!!.trackCount).firstOrNull { index ->
                        extractor!!.getTrackFormat(index).getString(MediaFormat.KEY_MIME)
                            ?.startsWith("audio/") == true
                    }?.let { extractor!!.unselectTrack(it) }
                    // Tracks cannot be added after start, so all of them are added first. The
                    // audio track was unselected in the extractor just before this, so decoder
                    // input stays video-only until muxAudioTrack selects audio again.
                    muxer!!.start()
                }

                // A decoder output is taken only when the encoder had nothing ready, so encoded
                // output is always drained first.
                if (outputBufferIndex == MediaCodec.INFO_TRY_AGAIN_LATER && !decoderDone) {
                    val decoderBufferIndex = decoder!!.dequeueOutputBuffer(bufferInfo, TIMEOUT_USEC)
                    if (decoderBufferIndex >= 0) {
                        // A zero-size buffer, such as a bare end-of-stream, is released without
                        // rendering, so no frame is waited for.
                        val doRender = bufferInfo.size > 0
                        decoder!!.releaseOutputBuffer(decoderBufferIndex, doRender)
                        if (doRender) {
                            // Wait until the decoded frame has reached the SurfaceTexture
                            synchronized(frameLock) {
                                while (!frameAvailable) {
                                    // Waits in 200 ms slices. A timeout is only logged and the
                                    // wait repeats, so a frame that never arrives keeps the loop
                                    // here.
                                    frameLock.wait(200)
                                    if (!frameAvailable) {
                                        Log.e(TAG, "Surface frame wait timed out")
                                    }
                                }
                                // Cleared under the lock so the listener can accept the next
                                // frame.
                                frameAvailable = false
                            }

                            // updateTexImage latches the newest decoded frame into the external
                            // texture on the thread where the context is current.
                            surfaceTexture!!.updateTexImage()
                            surfaceTexture!!.getTransformMatrix(transformMatrix)

                            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
                            GLES20.glClearColor(0f, 0f, 0f, 0f)

                            // The viewport covers the whole output, so the quads' -1..1 range maps
                            // to the full frame.
                            GLES20.glViewport(0, 0, outputWidth, outputHeight)
                            videoRenderer?.draw(scalingMatrix, transformMatrix, null)

                            // In continuous mode the bitmap is wiped to transparent and redrawn
                            // from the views for this frame. Otherwise the bitmap drawn before the
                            // loop is reused.
                            if (continuousDrawing) {
                                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                                runBlocking(Dispatchers.Main) { drawOverlays(container, canvas) }
                            }

                            overlayRenderer?.draw(effectMatrix, null, overlayBitmap)

                            // Takes nanoseconds, so 33,333 µs becomes 33,333,000 ns; the encoder
                            // stamps the frame with this time.
                            EGLExt.eglPresentationTimeANDROID(
                                eglDisplay,
                                eglSurface,
                                bufferInfo.presentationTimeUs * 1000
                            )
                            EGL14.eglSwapBuffers(eglDisplay, eglSurface)
                        }

                        // The decoder's end of stream is passed on to the encoder's input surface.
                        // The encoder then emits its own end-of-stream buffer, which ends the
                        // outer loop.
                        if (bufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) {
                            decoderDone = true
                            encoder!!.signalEndOfInputStream()
                        }
                    } else if (decoderBufferIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                        // The decoder had nothing ready, so the inner loop continues only while
                        // the encoder still has output.
                        processDecoder = false
                    }
                }
            }
        }
        // Puts the view's continuous drawing back to the value read at the start.
        overlayBitmap.recycle()
        surfaceView?.continuousDrawing = continuousDrawing
    }

    /**
     * Frees the codecs, EGL objects, surfaces, muxer and frame thread, and resets the fields so
     * the instance can run again. Each stop and release call is tried on its own and its failure
     * only printed, so one failing step does not skip the rest.
     */
    private fun release() {
        extractor?.release()

        decoder?.let {
            try {
                it.stop()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                it.release()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        decoder = null

        encoder?.let {
            try {
                it.stop()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                it.release()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        encoder = null

        // The surface and context are destroyed before the display is terminated. eglReleaseThread
        // drops the context binding on this thread.
        eglDisplay?.let { eglDisplay ->
            eglSurface?.let { eglSurface ->
                EGL14.eglDestroySurface(eglDisplay, eglSurface)
            }
            eglContext?.let { eglContext ->
                EGL14.eglDestroyContext(eglDisplay, eglContext)
            }
            EGL14.eglReleaseThread()
            EGL14.eglTerminate(eglDisplay)
        }

        encoderInputSurface?.release()
        encoderInputSurface = null

        // The EGL handles are reset to EGL14's NO_ values rather than null.
        eglDisplay = EGL14.EGL_NO_DISPLAY
        eglContext = EGL14.EGL_NO_CONTEXT
        eglSurface = EGL14.EGL_NO_SURFACE

        decoderSurface?.release()
        decoderSurface = null

        muxer?.let {
            try {
                // Failures are only printed, so the frame thread still quits afterwards.
                it.release()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        muxer = null

        // quitSafely lets frame callbacks that are already queued run before the looper exits.
        frameThread?.quitSafely()
        frameThread = null

        outputWidth = -1
        outputHeight = -1
        videoTrackIndex = -1
        muxerAudioTrackIndex = -1
    }

    /**
     * Timeouts, buffer limits and fallback size tables for the export.
     */
    private companion object {
        private const val TAG = "OpenGLVideoMerger"
        /**
         * 10 ms, given in microseconds as MediaCodec expects.
         */
        private const val TIMEOUT_USEC = 10_000L
        private const val MAX_AUDIO_BUFFER_SIZE = 2 * 1024 * 1024

        /**
         * Candidate sizes per named ratio, in ascending order. They are used only when the encoder
         * rejects the computed size.
         */
        private val sizes9x16 = arrayListOf(
            Size(360, 640), Size(720, 1280), Size(768, 1366),
            Size(900, 1600), Size(1080, 1920), Size(1440, 2560),
            Size(2160, 3840)
        )

        private val sizes3x4 = arrayListOf(
            Size(480, 640), Size(600, 800), Size(768, 1024),
            Size(960, 1280), Size(1050, 1400), Size(1080, 1440),
            Size(1200, 1600), Size(1440, 1920), Size(1536, 2048)
        )

        private val sizes1x1 = arrayListOf(
            Size(640, 640), Size(720, 720), Size(1024, 1024),
            Size(1080, 1080), Size(1280, 1280), Size(1440, 1440),
            Size(1920, 1920), Size(2160, 2160)
        )

        private val sizes4x3 = arrayListOf(
            Size(640, 480), Size(800, 600), Size(1024, 768),
            Size(1280, 960), Size(1400, 1050), Size(1440, 1080),
            Size(1600, 1200), Size(1920, 1440), Size(2048, 1536)
        )

        private val sizes16x9 = arrayListOf(
            Size(640, 360), Size(1280, 720), Size(1366, 768),
            Size(1600, 900), Size(1920, 1080), Size(2560, 1440),
            Size(3840, 2160)
        )

        /**
         * Selects the first audio track in extractor and returns its format. When there is none it
         * selects nothing and returns null. The selection is a side effect that renderFrames
         * undoes and muxAudioTrack repeats.
         */
        private fun selectAudioTrack(extractor: MediaExtractor): MediaFormat? {
            for (index in 0 until extractor.trackCount) {
                val trackFormat = extractor.getTrackFormat(index)
                if (trackFormat.getString(MediaFormat.KEY_MIME)?.startsWith("audio/") == true) {
                    extractor.selectTrack(index)
                    return trackFormat
                }
            }
            return null
        }

    }
}
