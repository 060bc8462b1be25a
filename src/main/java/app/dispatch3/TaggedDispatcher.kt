/*
 * Funnels many unrelated callback interfaces into one class, where the tag passed to the
 * constructor decides which branch runs inside each override. A caller creates TaggedDispatcher(n)
 * and hands it to an API that expects one of these interfaces. When that API calls back, the
 * override casts its untyped argument to the type the tag implies and delegates, mostly to
 * registrars, crash-reporting helpers, cursor readers and Bundle decoders. The tag is the only
 * instance state, so the same number means different things in different methods, and a tag
 * outside a method's listed cases falls to that method's else branch. Shared state lives in static
 * holders such as VersionRegistry.instance, UncaughtCrashHandler.instance and the enabled flags of
 * CrashTracker, ComponentScanner and EventTracker.
 */
package app.dispatch3

import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View

import apptentive.com.android.feedback.survey.SurveyActivity

import playback.AdsSettings
import playback.BundleCreator
import playback.BundleEntity
import playback.ClipProperties
import playback.ClipSettings
import playback.ClipSettingsBuilder
import playback.DrmSettings
import playback.HeartScore
import playback.LiveSettings
import playback.LocalMediaConfig
import playback.MediaEntry
import playback.PlaybackFailure
import playback.PlayerCore
import playback.PlayerListener
import playback.Score
import playback.SubtitleSettings
import playback.SubtitleSettingsBuilder
import playback.ThumbScore
import playback.TimelineWindow

import com.applovin.impl.ql_2
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.facebook.appevents.o_2
import com.facebook.d_2
import com.facebook.f0_2
import com.facebook.g0_2
import com.facebook.i0_2
import com.facebook.internal.j0_2
import com.facebook.internal.l0_2
import com.facebook.internal.r_2
import com.facebook.internal.s_2
import com.facebook.internal.u_2
import com.facebook.internal.y_2
import com.facebook.s0_2
import com.facebook.w_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.abt.component.AbtRegistrar
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.database.DatabaseRegistrar
import com.google.firebase.datatransport.TransportRegistrar
import com.google.firebase.dynamiclinks.internal.FirebaseDynamicLinkRegistrar
import com.google.firebase.firestore.FirestoreRegistrar
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.google.firebase.messaging.FirebaseMessagingRegistrar
import com.google.firebase.perf.FirebasePerfRegistrar
import com.google.firebase.sessions.FirebaseSessionsRegistrar

import util.Dispatcher2
import util.EventFlags
import util.IterationCallback
import util.ListenerEvent
import util.RuleCallback

import components.ComponentCreator

import extractor.ConstructorProvider
import extractor.ContainerExtractor
import extractor.ExtractorRegistry
import extractor.ExtractorSource

import formats.StreamExtractor

import actions.PendingAction

import listeners.PlaybackListener

import java.io.File
import java.lang.reflect.Constructor
import java.util.ArrayList
import java.util.Objects

import media.CrashLogger
import media.ListUtils

import app.crash.CrashTracker
import crashhandling.UncaughtCrashHandler
import reportfiles.ReportFiles
import scanning.ComponentScanner
import tracking.EventTracker
import graph.PostRequests
import app.ui2.SessionStore

import org.json.JSONException
import org.json.JSONObject

import transport.PayloadTransformer

import store.EventStore
import store.StoreFunction

import reports.ReportSender

import deferred.FailureHandler

import executors.MainThreadExecutor

import collect.BaseItemList
import collect.ItemList

import app.util3.CommonUtils

import platforminfo.LibraryVersionEntry
import platforminfo.UserAgentBuilder
import platforminfo.VersionRegistry

import pager.PageEffect

/**
 * Tag values overlap between methods: tag 14, for example, reads a Long in apply but picks a
 * registrar entry in createComponent, so a tag has to suit the one method that will actually be
 * called on that instance.
 */
class TaggedDispatcher(val tag:Int): ComponentCreator,PageEffect,r_2,Continuation<Any?,Any?>,
    PayloadTransformer,StoreFunction, RuleCallback ,BundleCreator,ListenerEvent,IterationCallback,ConstructorProvider,ExtractorSource,
    FailureHandler{
    /**
     * Reflectively checks for the FLAC extension and returns the constructor of its extractor, or
     * null when isAvailable reports anything but Boolean.TRUE; neither lookup is inside a try, so
     * an absent class reaches the caller as ClassNotFoundException.
     */
    override fun newFlacExtractorConstructor(): Constructor<out ContainerExtractor>? {
        ExtractorRegistry.fileTypeOrder
        val c = Class.forName("com.google.android.exoplayer2.ext.flac.FlacLibrary")
        val m = c.getMethod("isAvailable")
        if (java.lang.Boolean.TRUE == m.invoke(null)) { // isAvailable 可能会返回 null。而自动拆箱非 null 的 Boolean 可能导致 NPE
            // The constructor looked up takes a single primitive int, matched with
            // Int::class.javaPrimitiveType rather than the boxed Integer class.
            return Class.forName("com.google.android.exoplayer2.ext.flac.FlacExtractor")
                .asSubclass(ContainerExtractor::class.java)
                .getConstructor(Int::class.javaPrimitiveType)
        }
        return null
    }

    /**
     * The argument must be a PendingAction; anything else fails the cast with ClassCastException
     * before perform runs.
     */
    override fun accept(o1: Any?){
        (o1 as PendingAction).perform();
    }

    /**
     * Tags 3 to 6 hand the argument on as ql_2; every other tag treats it as a Cursor and reads
     * only column 0.
     */
    override fun apply(o1: Any?): Any? {
        return when(tag){
            3-> com.applovin.impl.sdk.ad.b_2.E(o1 as ql_2)
            4-> com.applovin.impl.sdk.ad.b_2.y(o1 as ql_2)
            5-> com.applovin.impl.sdk.ad.b_2.O(o1 as ql_2)
            6-> AppLovinNativeAdImpl.x(o1 as ql_2)
            // Reads the first row only and returns column 0 as a Long, or 0 when the cursor has no
            // rows, so an empty result looks the same as a stored zero.
            14->{
                val cursor = o1 as Cursor;
                EventStore.encoding
                if (cursor.moveToNext()) java.lang.Long.valueOf(
                    cursor.getLong(
                        0
                    )
                ) else java.lang.Long.valueOf(
                    0L
                );
            }
            // Same single-row read as tag 14, but an empty cursor yields null, which lets the
            // caller tell a missing row apart from a stored 0.
            15->{
                val cursor = o1 as Cursor;
                EventStore.encoding
                if (!cursor.moveToNext()) null else java.lang.Long.valueOf(
                    cursor.getLong(
                        0
                    )
            );
            }

            else->{
                // Default tag: joins the column-0 blobs of all remaining rows, in row order, into
                // one array.
                val cursor = o1 as Cursor;
                EventStore.encoding
                val chunks = ArrayList<ByteArray>();
                var totalArrayLength = 0;

                // 处理每一行 blob 数据，将其转换为字节数组并记录总长度
                while (cursor.moveToNext()) {
                    // The first pass keeps each chunk and sums the lengths, so the output can be
                    // allocated once at its exact size.
                    val blob = cursor.getBlob(0)
                    chunks.add(blob)
                    totalArrayLength += blob.size
                }

                // 合并字节数组为一个单一的字节数组
                val arr = ByteArray(totalArrayLength) // 总字节数组
                // currentPosition is where the next chunk starts: chunks of 3 and 5 bytes give an
                // 8-byte array with the second chunk copied at offset 3, and an empty cursor gives
                // an empty array.
                var currentPosition = 0
                for (i in 0 until chunks.size) {
                    val chunk = chunks[i]
                    System.arraycopy(chunk, 0, arr, currentPosition, chunk.size)
                    currentPosition += chunk.size
                }
                arr;
            }
        }
    }

    /**
     * Builds a component from the SessionStore; tags 0 to 17 each map to one registrar entry, and
     * any other tag falls to FirebaseSessionsRegistrar.a.
     */
    override fun createComponent(store: SessionStore): Any? {
        return when(tag){
            0-> AbtRegistrar.a(store)
            // Tags 1 to 3 ignore the store and return whatever get() yields from the registrar's
            // a, c and b holders.
            1-> ExecutorsRegistrar.a.get()
            2-> ExecutorsRegistrar.c.get()
            3-> ExecutorsRegistrar.b.get()
            // Returns the shared MainThreadExecutor.INSTANCE; the store is not used.
            4-> { ExecutorsRegistrar.a; MainThreadExecutor.INSTANCE }
            5-> DatabaseRegistrar.a(store)
            6-> TransportRegistrar.a(store)
            7-> FirebaseDynamicLinkRegistrar.a(store)
            8->FirestoreRegistrar.a(store)
            9->FirebaseInstallationsRegistrar.a(store)
            10-> FirebaseMessagingRegistrar.a(store)
            11-> FirebasePerfRegistrar.a(store)
            // Builds a UserAgentBuilder from every LibraryVersionEntry in the store plus the
            // process-wide VersionRegistry, which is created here on first use.
            12->{
                val versions = store.getAll(LibraryVersionEntry::class.java);
                var registry = VersionRegistry.instance
                if (registry == null) {
                    // The second read inside the lock stops two racing threads from each creating
                    // a VersionRegistry and overwriting the other's instance.
                    synchronized(VersionRegistry::class.java) {
                        registry = VersionRegistry.instance
                        if (registry == null) {
                            registry = VersionRegistry(0)
                            VersionRegistry.instance = registry
                        }
                    }
                }
                UserAgentBuilder(versions, registry);
            };
            // Tags 13 to 17 and the default each call a different registrar method with the same
            // store.
            13-> FirebaseSessionsRegistrar.e(store)
            14-> FirebaseSessionsRegistrar.b(store)
            15-> FirebaseSessionsRegistrar.d(store)
            16-> FirebaseSessionsRegistrar.f(store)
            17-> FirebaseSessionsRegistrar.c(store)
            else-> FirebaseSessionsRegistrar.a(store)
        }
    }

    override fun handleResult(o1: Any?, component: EventFlags) {
        val cx = o1 as PlaybackListener
    }

    override fun onFailure(exception: Exception) {
    }

    /**
     * Tags 7 to 10 each act only when z is true; tag 8 also sets w_2.n on true, and any other tag
     * sets up crash handling and report upload.
     */
    override fun e(z: Boolean) {
        when(tag){
            7->{
                w_2.a
                // Skipped while CrashTracker marks o_2 as crashing; a Throwable from the n_2 setup
                // is reported against o_2 instead of propagating.
                if (z && !CrashTracker.isCrashing(o_2::class.java)) {
                    try {
                        val n = com.facebook.appevents.n_2()
                        y_2.e.add(n)
                        y_2.c()
                    } catch (e: Throwable) {
                        CrashTracker.report(o_2::class.java, e)
                    }
                }
                return
            }
            8->{
                // Only a true z changes w_2.n; false leaves it as it was.
                if (z) {
                    w_2.n = true
                } else {
                    w_2.a
                }
            }
            9->{
                if (z) {
                    ComponentScanner.instance
                    // ComponentScanner is enabled and started only if CrashTracker does not
                    // already mark it as crashing. A Throwable from start is reported and
                    // swallowed, and enabled stays true because it was set first.
                    if (!CrashTracker.isCrashing(ComponentScanner::class.java)) {
                        try {
                            ComponentScanner.enabled = true
                            ComponentScanner.instance.start()
                        } catch (e: Throwable) {
                            CrashTracker.report(ComponentScanner::class.java, e)
                        }
                    }
                }
            }
            10->{
                if (z){
                    EventTracker.instance
                    // Same guard as tag 9, applied to EventTracker: the flag is set before start,
                    // so it stays true if start throws.
                    if (!CrashTracker.isCrashing(EventTracker::class.java)) {
                        try {
                            EventTracker.enabled.set(true);
                            EventTracker.start();
                        } catch (e: Throwable) {
                            CrashTracker.report(EventTracker::class.java, e)
                        }
                    }
                }
            }
            else->{
                // Default tag: installs the crash handler once, then, when u_2.b(s_2.CrashShield)
                // holds, queues stored crash reports for upload.
                if (z) {
                    // The lock makes the check-then-set of UncaughtCrashHandler.instance atomic,
                    // so a second call only logs "Already enabled!" and keeps the existing
                    // handler.
                    synchronized(UncaughtCrashHandler.lock) {
                        w_2.a
                        if (s0_2.b()) {
                            ReportSender.send()
                        }
                        if (UncaughtCrashHandler.instance != null) {
                            Log.w(UncaughtCrashHandler.TAG, "Already enabled!")
                        } else {
                            // The previous default handler is captured and passed into the new one
                            // before being replaced, so the new handler holds on to it rather than
                            // losing it.
                            val handler = Thread.getDefaultUncaughtExceptionHandler()
                            UncaughtCrashHandler.instance = UncaughtCrashHandler(handler)
                            Thread.setDefaultUncaughtExceptionHandler(UncaughtCrashHandler.instance)
                        }
                    }
                    u_2.a
                    if (u_2.b(s_2.CrashShield)) {
                        CrashLogger.enabled = true
                        // Reports are read only when s0_2.b() is true and l0_2.y() is false; a
                        // missing directory or a null listing becomes an empty array, so the loop
                        // does nothing.
                        if (s0_2.b() && !l0_2.y()) {
                            val file = ReportFiles.directory()
                            val crashReports = if (file == null) {
                                arrayOf<File>()
                            } else {
                                file.listFiles(j0_2(2))?: arrayOf<File>();
                            }
                            val validReportData = ArrayList<Any>()
                            for (report in crashReports) {
                                // Each report that loads as valid becomes one POST to
                                // "<w_2.b()>/instruments" with its JSON text under "crash_shield";
                                // a JSONException drops only that report.
                                val json = ListUtils.load(report)
                                if (json.isValid()) {
                                    val param = JSONObject()
                                    try {
                                        param.put("crash_shield", json.toString())
                                        f0_2.j
                                        val graphPath = java.lang.String.format("%s/instruments", w_2.b())
                                        val request = PostRequests.create(null, graphPath,param, d_2(json,3))
                                        validReportData.add(request)
                                    } catch (_: JSONException) {
                                    }
                                }
                            }
                            // With at least one request, the list is wrapped in i0_2 and passed to
                            // l0_2.G, and a g0_2 built on the same batch runs on the executor from
                            // w_2.c(); with none, nothing is sent.
                            if (!validReportData.isEmpty()) {
                                val batch = i0_2(validReportData)
                                f0_2.j
                                l0_2.G(batch)
                                val task = g0_2(batch)
                                val executor = w_2.c()
                                task.executeOnExecutor(executor, *arrayOf<Void>())
                            }
                        }
                        // CrashTracker.enabled is set whenever the CrashShield check passed,
                        // whether or not any report was sent.
                        CrashTracker.enabled= true;
                    }
                    u_2.a
                    u_2.b(s_2.ThreadCheck)
                }
            }
        }
    }

    /**
     * Rebuilds a BundleEntity from a Bundle; the tag picks the target type, and each branch reads
     * its own keys with defaults for absent ones.
     */
    override fun fromBundle(bundle: Bundle): BundleEntity {
        when(tag){
            18->{
                val ratedKey = HeartScore.KEY_RATED
                val t = Score.TYPE_KEY
                val n = -1
                val i: Int = bundle.getInt(t,n)
                // Example: a Score.TYPE_KEY of 0 gives z = true, while a missing key reads as -1
                // and gives false; either way z goes to Dispatcher2.check before the rating is
                // read.
                val z: Boolean = if (i != 0) {
                    false
                } else {
                    true
                }

                Dispatcher2.check(z)
                // An unrated bundle yields HeartScore(); KEY_VALUE is read only when KEY_RATED is
                // true, and it defaults to false.
                return if (bundle.getBoolean(HeartScore.KEY_RATED, false)) {
                    val valueKey = HeartScore.KEY_VALUE
                    HeartScore(bundle.getBoolean(valueKey, false))
                } else HeartScore()
            }
            19->{
                // Every absent key takes its value from ClipSettings.DEFAULT.
                val builder = ClipSettingsBuilder()
                val defaults = ClipSettings.DEFAULT
                val start = bundle.getLong(ClipSettings.KEY_START, defaults.startPosition)
                // Start must be zero or more; for example, -1 passes false to check.
                Dispatcher2.check(start >= 0L)
                builder.startPosition = start
                val end = bundle.getLong(ClipSettings.KEY_END, defaults.endPosition)
                // End may be Long.MIN_VALUE or any value of zero or more; for example, -5 passes
                // false to check while Long.MIN_VALUE passes true.
                Dispatcher2.check(!(end != Long.MIN_VALUE && end < 0L))
                builder.endPosition = end
                builder.relativeToLive = bundle.getBoolean(ClipSettings.KEY_RELATIVE_TO_LIVE, defaults.relativeToLive)
                builder.relativeToDefault = bundle.getBoolean(ClipSettings.KEY_RELATIVE_TO_DEFAULT, defaults.relativeToDefault)
                builder.startsAtKeyFrame = bundle.getBoolean(ClipSettings.KEY_STARTS_AT_KEY_FRAME, defaults.startsAtKeyFrame)
                return ClipProperties(builder)
            }
            20->{
                // DRM and ads settings stay null unless their nested bundles are present.
                var drm: DrmSettings? = null
                var ads: AdsSettings? = null
                val drmBundle = bundle.getBundle(LocalMediaConfig.KEY_DRM)
                if (drmBundle != null) {
                    drm = DrmSettings.CREATOR.fromBundle(drmBundle) as DrmSettings
                }
                val adsBundle = bundle.getBundle(LocalMediaConfig.KEY_ADS)
                if (adsBundle != null) {
                    ads = AdsSettings.CREATOR.fromBundle(adsBundle) as AdsSettings
                }
                val streamKeyBundles = bundle.getParcelableArrayList<Bundle>(LocalMediaConfig.KEY_STREAM_KEYS)
                // A missing list becomes ItemList.EMPTY. Stream key bundles are converted through
                // a TaggedFunction tagged 21, and subtitle bundles through
                // SubtitleSettings.CREATOR.
                val streamKeys: ItemList = if (streamKeyBundles == null) {
                    BaseItemList.emptyIterator
                    ItemList.EMPTY
                } else {
                    CommonUtils.fromBundleList(TaggedFunction(21), streamKeyBundles)
                }
                val subtitleBundles = bundle.getParcelableArrayList<Bundle>(LocalMediaConfig.KEY_SUBTITLES)
                val subtitles: ItemList = if (subtitleBundles == null) {
                    BaseItemList.emptyIterator
                    ItemList.EMPTY
                } else {
                    CommonUtils.fromBundleList(SubtitleSettings.CREATOR, subtitleBundles)
                }
                // The URI is required: Objects.requireNonNull throws NullPointerException when
                // KEY_URI is absent, while mime type and cache key may be null. The last
                // constructor argument is always null here.
                val uri = Objects.requireNonNull(bundle.getParcelable<Uri>(LocalMediaConfig.KEY_URI))
                val mimeType = bundle.getString(LocalMediaConfig.KEY_MIME_TYPE)
                val cacheKey = bundle.getString(LocalMediaConfig.KEY_CACHE_KEY)
                val config = LocalMediaConfig(uri, mimeType, drm, ads, streamKeys, cacheKey, subtitles, null)
                return config
            }
            21->{
                // The cast to a non-null Uri throws if KEY_URI is absent; both flag fields default
                // to 0 and the string fields to null.
                val uri = bundle.getParcelable<Uri>(SubtitleSettings.KEY_URI) as Uri

                val painting = bundle.getString(SubtitleSettings.KEY_MIME_TYPE);
                val detailUrl = bundle.getString(SubtitleSettings.KEY_LANGUAGE);
                val min = bundle.getInt(SubtitleSettings.KEY_SELECTION_FLAGS,0);
                val max = bundle.getInt(SubtitleSettings.KEY_ROLE_FLAGS,0);
                val image = bundle.getString(SubtitleSettings.KEY_LABEL);
                val next = bundle.getString(SubtitleSettings.KEY_ID);
                val builder = SubtitleSettingsBuilder();
                builder.uri=uri;
                builder.mimeType=painting;
                builder.language=detailUrl;
                builder.selectionFlags=min;
                builder.roleFlags=max;
                builder.label=image;
                builder.id=next;
                val build = SubtitleSettings(builder);
                return build;
            }
            24->{
                val ratedKey = ThumbScore.KEY_RATED
                val t = Score.TYPE_KEY
                val n = 3
                // Unlike tag 18, which expects type 0, this branch expects Score.TYPE_KEY to be 3;
                // a missing key reads as -1 and passes false.
                Dispatcher2.check(
                    bundle.getInt(
                        t,
                        -1
                    ) == n
                )

                // Same rated and unrated split as tag 18, producing a ThumbScore.
                return if (bundle.getBoolean(
                        ThumbScore.KEY_RATED,
                        false
                    )
                ) ThumbScore(bundle.getBoolean(ThumbScore.KEY_VALUE, false)) else ThumbScore()
            }
            else->{
                // Default tag rebuilds a TimelineWindow; a missing media item becomes
                // MediaEntry.EMPTY, and a missing live config stays null.
                val mediaBundle = bundle.getBundle(TimelineWindow.KEY_MEDIA_ITEM)
                val mediaItem = if (mediaBundle != null) MediaEntry.CREATOR.fromBundle(mediaBundle) as MediaEntry else MediaEntry.EMPTY

                // The three time fields and the duration default to -9223372036854775807
                // (Long.MIN_VALUE + 1) when absent, whereas the default position and the position
                // in the first period default to 0.
                val presentationStart = bundle.getLong(TimelineWindow.KEY_PRESENTATION_START, -9223372036854775807L)
                val windowStart = bundle.getLong(TimelineWindow.KEY_WINDOW_START, -9223372036854775807L)
                val elapsedRealtime = bundle.getLong(TimelineWindow.KEY_ELAPSED_REALTIME, -9223372036854775807L)
                val seekable = bundle.getBoolean(TimelineWindow.KEY_SEEKABLE,false)
                val dynamic = bundle.getBoolean(TimelineWindow.KEY_DYNAMIC,false)
                val liveBundle = bundle.getBundle(TimelineWindow.KEY_LIVE_CONFIG)
                val liveSettings = if (liveBundle != null) LiveSettings.CREATOR.fromBundle(liveBundle) as LiveSettings else null

                val placeholder = bundle.getBoolean(TimelineWindow.KEY_PLACEHOLDER,false)
                val defaultPosition = bundle.getLong(TimelineWindow.KEY_DEFAULT_POSITION,0L)
                val duration = bundle.getLong(TimelineWindow.KEY_DURATION, -9223372036854775807L)
                val firstPeriod = bundle.getInt(TimelineWindow.KEY_FIRST_PERIOD,0)
                val lastPeriod = bundle.getInt(TimelineWindow.KEY_LAST_PERIOD,0)
                val positionInFirstPeriod = bundle.getLong(TimelineWindow.KEY_POSITION_IN_FIRST_PERIOD,0L)
                val window = TimelineWindow()
                // The uid is always TimelineWindow.SINGLE_UID and the third argument is always
                // null, whatever the bundle held.
                window.set(
                    TimelineWindow.SINGLE_UID,
                    mediaItem,null,presentationStart,windowStart,elapsedRealtime,seekable,dynamic,liveSettings,defaultPosition,duration,firstPeriod,lastPeriod,positionInFirstPeriod
                )
                // placeholder is not a parameter of set, so it is assigned afterwards.
                window.placeholder = placeholder
                return window
            }
        }
    }

    /**
     * Ignores both arguments and returns the same default set as createDefaultExtractors.
     */
    override fun createExtractors(uri: Uri?, map: Map<String?, MutableList<String?>?>?): Array<out ContainerExtractor> {
        return createDefaultExtractors()
    }

    /**
     * Returns a new one-element array with a fresh StreamExtractor on each call, so callers never
     * share an extractor instance.
     */
    fun createDefaultExtractors(): Array<ContainerExtractor> {
        return arrayOf<ContainerExtractor>(StreamExtractor())
    }

    /**
     * Reports a fixed PlaybackFailure(2, g0_2(1), 1003) to the listener's onError; nothing about
     * the argument but its type is used.
     */
    override fun invoke(o1: Any?) {
        val listener = o1 as PlayerListener;
        val code = PlayerCore.defaultCode;
        listener.onError(
            PlaybackFailure(
                2,
                androidx.fragment.app.g0_2(1),
                1003
            )
        )
    }

    /**
     * Narrows a list result to its first element: a failed task becomes a failed task with the
     * same exception, an empty list becomes a task holding null, and ["a", "b"] becomes a task
     * holding "a".
     */
    override fun then(task: Task<Any?>): Any? {
        val next: Task<*>
        if (!task.isSuccessful) {
            val exception: java.lang.Exception = task.exception!!
            next = Tasks.forException<Any?>(exception)
        } else {
            // The cast is unchecked, and no element is inspected beyond the first.
            val result = task.result as List<String?>
            if (result.isEmpty()) {
                return Tasks.forResult(null)
            }
            next = Tasks.forResult(result[0])
        }
        return next
    }

    /**
     * Passes the pager's position and view on to SurveyActivity.p, in reversed argument order.
     */
    override fun transformPage(view: View, position: Float) {
        SurveyActivity.p(position,view)
    }
}
