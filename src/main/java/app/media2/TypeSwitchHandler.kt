/*
 * Implements many single-method callback, parser and factory interfaces in one class and picks
 * behaviour by the integer kind given at construction. The methods then, readFromJson and
 * fromBundle branch on kind to choose which result to build. The other methods behave the same for
 * every kind. The class holds no state besides kind, so an instance carries nothing between calls.
 */
package app.media2

import ads.AdSlotGroup
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Layout
import android.util.Base64
import android.util.JsonReader
import android.util.Log
import billing.BillingResponse
import billing.PurchaseHistoryListener
import builders.FileEntryBuilder
import bundles.BundleLists
import callbacks.ValueCallback
import codec.CodecInfo
import codec.ScoreProvider
import collect.ArrayFixedList
import collect.FixedList
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.components.ComponentRegistrar
import components.ComponentCallback
import extractor.ExtractorFactory
import extractor.MediaExtractor
import java.io.IOException
import json.ObjectParser
import json.ReportJsonParser
import media.BundleCreator
import media.BundleSerializable
import media.TrackFormat
import payload.ReaderFactory
import platform.ContextExtractor
import report.ReportFile
import result.ResultCallback
import selection.GroupSelection
import signals.SignalListener
import startup.Initializable
import store.RowMapper
import text.Caption
import tokens.TokenHolder
import tracks.NamedEntryBuilder
import tracks.TrackFormatGroup
import ts.StreamExtractor
import util.MiscUtils
import util.RegistrarProcessor
import util.TimeOffset

class TypeSwitchHandler(
    val kind: Int,
) : RegistrarProcessor, ExtractorFactory, ScoreProvider, BundleCreator, ContextExtractor, RowMapper,
    ComponentCallback, ObjectParser, SignalListener,
    Continuation<Any?, Any?>, OnSuccessListener<Any?>, ResultCallback,
    SuccessContinuation<Any?, Any?>, ValueCallback, PurchaseHistoryListener {

    constructor(helper: MediaStoreHelper, name: String, time: Long, duration: Long, kind: Int) :
            this(kind) {

    }

    /**
     * Ignores the value and always returns an already completed Task holding null.
     */
    override fun then(value: Any?): Task<Any?> {
        return Tasks.forResult(null)
    }

    override fun then(result: Task<Any?>): Any? {
        // For kind 18, a successful task becomes a completed task carrying the TokenHolder's
        // token, and a failed one becomes a failed task with the same exception. Any other kind
        // returns the Int -1 instead of a Task.
        return when (kind) {
            18 -> if (result.isSuccessful) Tasks.forResult((result.result as TokenHolder).token)
            else Tasks.forException<Any?>(result.exception!!)
            else -> -1
        }
    }

    /**
     * The result must be an Initializable; any other type throws ClassCastException before
     * initialize runs.
     */
    override fun onSuccess(result: Any?) {
        (result as Initializable).initialize()
    }

    override fun apply(row: Any?): Any? {
        // Reads column 0 of the cursor's current row as a long, so the cursor must already be
        // positioned on a row.
        return (row as Cursor).getLong(0)
    }

    override fun accept(result: Any?) {
        // The result is not used.
    }

    @Throws(IOException::class)
    override fun readFromJson(reader: JsonReader): Any? {
        // Kind picks the JSON shape: 14 builds a ReportFile, 15 delegates to
        // ReportJsonParser.parseDetail, 16 builds a named entry with frames, and every other kind
        // delegates to parseRecord.
        return when (kind) {
            14 -> {
                val builder = FileEntryBuilder(27)
                reader.beginObject()
                // Fields may arrive in any order. Names other than filename and contents are
                // skipped, so extra keys do not break parsing.
                while (reader.hasNext()) {
                    when (reader.nextName()) {
                        "filename" -> {
                            val filename = reader.nextString() ?: throw NullPointerException("Null filename")
                            builder.filename = filename
                        }
                        "contents" -> {
                            // Contents arrive as Base64 without line wrapping; malformed input
                            // makes Base64.decode throw IllegalArgumentException.
                            val contents = Base64.decode(reader.nextString(), Base64.NO_WRAP)
                                ?: throw NullPointerException("Null contents")
                            builder.contents = contents
                        }
                        else -> reader.skipValue()
                    }
                }
                reader.endObject()
                // All missing names are collected before failing, so an object with neither field
                // yields "Missing required properties: filename contents".
                var missing = if (builder.filename as String? == null) " filename" else ""
                if (builder.contents as ByteArray? == null) {
                    missing += " contents"
                }
                if (missing.isNotEmpty()) {
                    throw IllegalStateException("Missing required properties:$missing")
                }
                ReportFile(builder.filename as String, builder.contents as ByteArray)
            }
            15 -> ReportJsonParser.parseDetail(reader)
            16 -> {
                val builder = NamedEntryBuilder(13)
                reader.beginObject()
                while (reader.hasNext()) {
                    when (reader.nextName()) {
                        "frames" -> {
                            // Each element of the frames array is read by an ElementParser of kind
                            // 16 through ReportJsonParser.parseArray.
                            val frames = ReportJsonParser.parseArray(reader, ElementParser(16))
                                ?: throw NullPointerException("Null frames")
                            builder.frames = frames
                        }
                        "name" -> {
                            val name = reader.nextString() ?: throw NullPointerException("Null name")
                            builder.name = name
                        }
                        "importance" -> builder.importance = reader.nextInt()
                        else -> reader.skipValue()
                    }
                }
                reader.endObject()
                builder.build()
            }
            else -> ReportJsonParser.parseRecord(reader)
        }
    }

    override fun processRegistrar(registrar: ComponentRegistrar): List<*> {
        return registrar.components
    }

    override fun createExtractors(uri: Uri, map: Map<*, *>?): Array<MediaExtractor> {
        // Ignores the uri and the map; each call returns a fresh array from createDefaultTracks.
        return createDefaultTracks()
    }

    override fun onPurchaseHistoryResponse(responseCode: BillingResponse, list: List<*>?) {
        // Only response code 0 is logged; any other code is dropped without a message.
        if (responseCode.code == 0) {
            Log.d("PlayStore", "queryPurchaseHistoryAsync was successful with result: ${list}")
        }
    }

    override fun fromBundle(bundle: Bundle): BundleSerializable {
        // Kind 6 rebuilds a TrackFormatGroup, 7 an AdSlotGroup, 8 a Caption, and every other kind
        // a GroupSelection, each read from that class's key constants.
        return when (kind) {
            6 -> {
                val formatBundles = bundle.getParcelableArrayList<Bundle>(
                    TrackFormatGroup.KEY_FORMATS
                )
                // A bundle without the formats list yields a group with no formats rather than
                // failing, and a missing id defaults to empty.
                val formats: FixedList<*> = if (formatBundles == null) ArrayFixedList.EMPTY else BundleLists.fromBundleList(
                    TrackFormat.CREATOR,
                    formatBundles
                )
                val id = bundle.getString(TrackFormatGroup.KEY_ID, "")
                TrackFormatGroup(id, formats.toArray(arrayOfNulls<TrackFormat>(0)))
            }

            7 -> {
                // Absent numeric and boolean keys read as 0 or false through the Bundle defaults,
                // and absent arrays or a missing uri list become empty arrays, so a partial bundle
                // still builds an AdSlotGroup.
                var groupDurationUs = bundle.getLong(AdSlotGroup.KEY_TIME)
                var audioTrackIndex = bundle.getInt(AdSlotGroup.KEY_COUNT)
                var textTrackIndex = bundle.getInt(AdSlotGroup.KEY_ORIGINAL_COUNT)
                val uri = bundle.getParcelableArrayList<Uri>(
                    AdSlotGroup.KEY_URIS
                )
                val selectedTrackIndices = bundle.getIntArray(AdSlotGroup.KEY_STATES)
                val trackSelectorDisabledList = bundle.getLongArray(AdSlotGroup.KEY_DURATIONS)
                var playbackPositionUs = bundle.getLong(AdSlotGroup.KEY_RESUME_OFFSET)
                var playWhenReady = bundle.getBoolean(AdSlotGroup.KEY_SERVER_INSERTED)
                AdSlotGroup(
                    groupDurationUs,
                    audioTrackIndex,
                    textTrackIndex,
                    selectedTrackIndices ?: IntArray(0),
                    if (uri == null) arrayOf<Uri>() else uri.toTypedArray(),
                    trackSelectorDisabledList ?: LongArray(0),
                    playbackPositionUs,
                    playWhenReady
                )
            }

            8 -> {
                val cue = bundle.getCharSequence(Caption.KEY_TEXT)
                val alignment = bundle.getSerializable(Caption.KEY_TEXT_ALIGNMENT) as Layout.Alignment?
                val alignment2 = bundle.getSerializable(Caption.KEY_MULTI_ROW_ALIGNMENT) as Layout.Alignment?
                val bitmap = bundle.getParcelable<Bitmap>(Caption.KEY_BITMAP)
                // -3.4028235E38f equals -Float.MAX_VALUE. Each float field below keeps that value,
                // and each int field keeps Int.MIN_VALUE, whenever its keys are absent.
                var linePosition = -3.4028235E38f
                var lineType = Int.MIN_VALUE
                // The line and its type are taken only as a pair: if either key is missing, both
                // keep their defaults.
                if (bundle.containsKey(Caption.KEY_LINE) && bundle.containsKey(Caption.KEY_LINE_TYPE)) {
                    linePosition = bundle.getFloat(Caption.KEY_LINE)
                    lineType = bundle.getInt(Caption.KEY_LINE_TYPE)
                }
                var lineAnchor = Int.MIN_VALUE
                if (bundle.containsKey(Caption.KEY_LINE_ANCHOR)) {
                    lineAnchor = bundle.getInt(Caption.KEY_LINE_ANCHOR)
                }
                var textPosition = -3.4028235E38f
                if (bundle.containsKey(Caption.KEY_POSITION)) {
                    textPosition = bundle.getFloat(Caption.KEY_POSITION)
                }
                var textPositionAnchor = Int.MIN_VALUE
                if (bundle.containsKey(Caption.KEY_POSITION_ANCHOR)) {
                    textPositionAnchor = bundle.getInt(Caption.KEY_POSITION_ANCHOR)
                }
                var textSize = -3.4028235E38f
                var textSizeType = Int.MIN_VALUE
                // Text size follows the same pair rule as the line fields.
                if (bundle.containsKey(Caption.KEY_TEXT_SIZE) && bundle.containsKey(Caption.KEY_TEXT_SIZE_TYPE)) {
                    textSize = bundle.getFloat(Caption.KEY_TEXT_SIZE)
                    textSizeType = bundle.getInt(Caption.KEY_TEXT_SIZE_TYPE)
                }
                var size = -3.4028235E38f
                if (bundle.containsKey(Caption.KEY_SIZE)) {
                    size = bundle.getFloat(Caption.KEY_SIZE)
                }
                var bitmapHeight = -3.4028235E38f
                if (bundle.containsKey(Caption.KEY_BITMAP_HEIGHT)) {
                    bitmapHeight = bundle.getFloat(Caption.KEY_BITMAP_HEIGHT)
                }
                // The window color is read when present, but drawWindowColor becomes true only if
                // KEY_WINDOW_COLOR_SET is true and the color key also exists. For example, the
                // flag set with no color key gives false.
                var windowColor = -16777216
                var windowColorSet = false
                if (bundle.containsKey(Caption.KEY_WINDOW_COLOR)) {
                    windowColor = bundle.getInt(Caption.KEY_WINDOW_COLOR)
                    windowColorSet = true
                }
                var drawWindowColor = false
                if (bundle.getBoolean(Caption.KEY_WINDOW_COLOR_SET, false)) {
                    drawWindowColor = windowColorSet
                }
                var verticalType = Int.MIN_VALUE
                if (bundle.containsKey(Caption.KEY_VERTICAL_TYPE)) {
                    verticalType = bundle.getInt(Caption.KEY_VERTICAL_TYPE)
                }
                // Shear falls back to 0f rather than -Float.MAX_VALUE when its key is absent.
                Caption(
                    cue,
                    alignment,
                    alignment2,
                    bitmap,
                    linePosition,
                    lineType,
                    lineAnchor,
                    textPosition,
                    textPositionAnchor,
                    textSizeType,
                    textSize,
                    size,
                    bitmapHeight,
                    drawWindowColor,
                    windowColor,
                    verticalType,
                    if (bundle.containsKey(Caption.KEY_SHEAR_DEGREES)) bundle.getFloat(Caption.KEY_SHEAR_DEGREES) else 0f
                )
            }

            else -> {
                // Index and type default to -1, so a missing key fails the non-negative check
                // passed to MiscUtils.checkArgument instead of producing a selection.
                val groupIndex = bundle.getInt(GroupSelection.KEY_GROUP_INDEX, -1)
                val streamTypes = bundle.getIntArray(GroupSelection.KEY_TRACKS)
                val type = bundle.getInt(GroupSelection.KEY_TYPE, -1)
                MiscUtils.checkArgument(groupIndex >= 0 && type >= 0)
                // The tracks array must be present; a missing one throws NullPointerException at
                // the !! assertion.
                GroupSelection(groupIndex, streamTypes!!, type)
            }
        }
    }

    override fun getDeviceType(context: Context): String {
        val sdkInt = Build.VERSION.SDK_INT
        // The checks run in order, so a device reporting several features gets the first match:
        // tv, then watch, then auto. The embedded feature is checked only on API 26 (O) or later,
        // and otherwise an empty string is returned.
        return when {
            context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEVISION) -> "tv"
            context.packageManager.hasSystemFeature(PackageManager.FEATURE_WATCH) -> "watch"
            context.packageManager.hasSystemFeature(PackageManager.FEATURE_AUTOMOTIVE) -> "auto"
            sdkInt >= Build.VERSION_CODES.O && context.packageManager.hasSystemFeature(
                PackageManager.FEATURE_EMBEDDED
            ) -> "embedded"

            else -> ""
        }
    }

    override fun invoke(value: Any?) {
        // Nothing to do for the received value.
    }

    fun createDefaultTracks(): Array<MediaExtractor> {
        // Builds a one-element array holding a StreamExtractor constructed with 1, a zero
        // TimeOffset and a ReaderFactory over an empty list.
        return arrayOf<MediaExtractor>(
            StreamExtractor(
                1,
                TimeOffset(0L),
                ReaderFactory(0, ArrayFixedList.EMPTY)
            )
        )
    }

    override fun isSoftwareCodec(codecInfo: Any?): Int {
        val info = codecInfo as CodecInfo
        // The prefix test is case-sensitive, so "OMX.google.aac.decoder" gives 1, while a name
        // from any other vendor gives 0.
        return if (info.name.startsWith("OMX.google")) 1 else 0
    }
}
