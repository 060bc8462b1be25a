/*
 * Bundles several unrelated callbacks in one class whose constructor takes a kind code and three
 * untyped slots, first, second and third. Each overridden entry point casts those slots to the
 * types it needs, and where one interface method serves several paths it switches on kind. The
 * paths cover these jobs: applying a remote event to a local document cache and its targets;
 * writing transport events to SQLite, reading them back and building client metrics; reacting to a
 * language preference change; handling toolbar actions in two image screens; and chaining
 * remote-config and realtime-connection tasks. Callers must pair each kind with slot contents of
 * the matching types, because a mismatch fails with ClassCastException at the first cast. execute
 * builds a second instance of kind 4 and hands it to a store call, so one path feeds another.
 */
package com.batch.android.n0

import android.app.AlertDialog
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.location.Geocoder
import android.net.Uri
import android.os.Build
import android.util.Base64
import android.util.Log
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.preference.Preference
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import mobi.cylerix.photoweather.viewmodels.DataViewModel
import android.content.Intent
import app.binding.GalleryBinding
import app.editor.ExternalGalleryFragment
import app.editor.MassShareFragment
import app.editor2.DeleteImageTask
import app.editor2.ImageDetailsDialog
import app.editor2.LoadUriTask
import app.editor2.SocialFragment
import com.google.android.datatransport.Encoding
import com.google.android.datatransport.runtime.EncodedPayload
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics
import com.google.android.datatransport.runtime.firebase.transport.GlobalMetrics
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.datatransport.runtime.firebase.transport.LogSourceMetrics
import com.google.android.datatransport.runtime.firebase.transport.StorageMetrics
import com.google.android.datatransport.runtime.firebase.transport.TimeWindow
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.datatransport.runtime.time.Clock
import com.google.android.datatransport.runtime.util.PriorityMapping
import com.google.firebase.installations.InstallationTokenResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import media.StorageUtils
import com.applovin.impl.nv
import com.batch.android.f.b0_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import app.ad.e3_2
import java.io.IOException
import java.net.HttpURLConnection
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import java.util.concurrent.Executor
import app.support.i1_2
import kotlin.jvm.internal.Ref
import mobi.cylerix.gpstimecamera.R
import app.settings.SettingsFragment
import ve.t0_2
import ve.u0_2
import ze.a0_2

/**
 * Shared callback; [kind] selects which behaviour the overloaded entry points run.
 */
class p_2(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?
) : Preference.OnPreferenceChangeListener, com.batch.android.a1.f_2,
    b0_2.c_2, Continuation<Any?, Any?>, y7.h_2, af.p_2,
    SynchronizationGuard.CriticalSection<Any?>, Toolbar.OnMenuItemClickListener, OnSuccessListener<Any?>, OnFailureListener {

    /**
     * Fixes kind to 1 and stores the callback in first, the list in second and the context in
     * third, which is the slot order a(b0_2) reads back.
     */
    constructor(callback: j_2, context: Context, list: ArrayList<*>) : this(1, callback, list, context)

    /**
     * Runs one remote event through the local store. For each changed target it stamps the cached
     * target data with a fresh sequence number and resume token. It then merges the document
     * updates against the stored documents, skipping outdated ones, and finally advances the last
     * remote version. The result is whatever localStore.f.e builds from the accepted documents and
     * from the keys where doc.d() differs from the stored document's d().
     */
    override fun a(): Any? {
        val localStore = first as ve.i_2
        val remoteEvent = second as e3_2
        val remoteVersion = third as we.p_2
        val targetChanges = remoteEvent.d as Map<*, *>
        val persistence = localStore.a
        // One sequence number is read up front and stamped on every target updated below, so all
        // targets touched by this event share it.
        val sequenceNumber = persistence.f().g()
        val iterator = targetChanges.entries.iterator()
        var targetCache: t0_2
        while (true) {
            val hasNext = iterator.hasNext()
            // Assigned before the exit check so targetCache is set even when targetChanges is
            // empty; the version check after the loop uses it.
            targetCache = localStore.i
            if (!hasNext) {
                break
            }
            val entry = iterator.next()
            val targetId = entry.key as Int
            val change = entry.value as a0_2
            val targetDataById = localStore.j
            // Target ids with no entry in localStore.j are skipped, so changes for untracked
            // targets have no effect.
            val oldTargetData = targetDataById.get(targetId) as u0_2? ?: continue
            targetCache.b(change.e, targetId)
            targetCache.c(change.c, targetId)
            var newTargetData = oldTargetData.b(sequenceNumber)
            // A target listed in remoteEvent.f gets the empty ByteString as its resume token and
            // we.p_2.c as its version. The copy is then rebuilt with that version in its sixth
            // slot and null in its last slot.
            if ((remoteEvent.f as Map<*, *>).containsKey(targetId)) {
                val emptyResumeToken = com.google.protobuf.ByteString.EMPTY
                val noVersion = we.p_2.c
                val cleared = newTargetData.a(emptyResumeToken, noVersion)
                newTargetData = u0_2(cleared.a, cleared.b, cleared.c, cleared.d, cleared.e, noVersion, cleared.g, null)
            } else {
                val resumeToken = change.a
                // An empty resume token leaves the stored token and version as they were; only a
                // non-empty one is recorded, together with the event's version remoteEvent.c.
                if (!resumeToken.isEmpty()) {
                    newTargetData = newTargetData.a(resumeToken, remoteEvent.c as we.p_2)
                }
            }
            targetDataById.put(targetId, newTargetData)
            // targetCache.i is called only when ve.i_2.c returns true for this old data, new data
            // and change; otherwise the update is kept only in targetDataById.
            if (ve.i_2.c(oldTargetData, newTargetData, change)) {
                targetCache.i(newTargetData)
            }
        }
        val documentUpdates = remoteEvent.g as Map<*, *>
        val limboKeys = remoteEvent.h as Set<*>
        // Keys that appear both in the document updates and in remoteEvent.h go to
        // persistence.f().n before any document is merged.
        for (key in documentUpdates.keys) {
            if (limboKeys.contains(key)) {
                persistence.f().n(key as we.i_2)
            }
        }
        val changedDocs = HashMap<we.i_2, we.m_2>()
        val removedKeys = ArrayList<we.i_2>()
        val existenceChangedKeys = HashSet<we.i_2>()
        val updatedKeys = documentUpdates.keys
        val remoteDocuments = localStore.e
        // Reads the stored document for every updated key in one call; the non-null cast in the
        // loop throws if a key is missing from the result.
        val existingDocs = remoteDocuments.j(updatedKeys) as Map<*, *>
        for ((documentKey, document) in documentUpdates) {
            val key = documentKey as we.i_2
            val doc = document as we.m_2
            val existingDoc = existingDocs[key] as we.m_2
            if (doc.d() != existingDoc.d()) {
                existenceChangedKeys.add(key)
            }
            // A document with c equal to 3 and version equal to we.p_2.c is recorded as removed
            // and still reported in changedDocs, but it is not written through remoteDocuments.d.
            if (doc.c == 3 && doc.d.equals(we.p_2.c)) {
                removedKeys.add(doc.b)
                changedDocs[key] = doc
                continue
            }
            // The update is logged and skipped when the stored document's c is not 1 and
            // doc.d.a(existingDoc.d) is either negative, or zero while existingDoc.c() is false
            // and existingDoc.g is not 2. If the stored c is 1, the update is always accepted.
            if (existingDoc.c != 1 && doc.d.a(existingDoc.d) <= 0 &&
                (doc.d.a(existingDoc.d) != 0 || !existingDoc.c() && existingDoc.g != 2)
            ) {
                com.bumptech.glide.c_2.e(
                    1, "LocalStore",
                    "Ignoring outdated watch update for %s.Current version: %s  Watch version: %s", key, existingDoc.d,
                    doc.d
                )
                continue
            }
            // Asserts that the document's e value is not we.p_2.c, because that same value is
            // passed as the second argument of the write.
            u3.f_2.C(!we.p_2.c.equals(doc.e), "Cannot add a document when the remote version is zero")
            remoteDocuments.d(doc, doc.e)
            changedDocs[key] = doc
        }
        // Removed keys are handed over in one batch after all updates are processed.
        remoteDocuments.k(removedKeys)
        val lastRemoteVersion = targetCache.h()
        // A remoteVersion equal to we.p_2.c leaves the cached last version untouched. Any other
        // version must not compare below the stored one before it replaces it.
        if (!remoteVersion.equals(we.p_2.c)) {
            u3.f_2.C(
                remoteVersion.a(lastRemoteVersion) >= 0,
                "Watch stream reverted to previous snapshot?? (%s < %s)", remoteVersion, lastRemoteVersion
            )
            targetCache.d(remoteVersion)
        }
        return localStore.f.e(existenceChangedKeys, changedDocs)
    }

    /**
     * Reports a failure through the handler. It first calls u6.b_2.a on handler.a(). A pd.p_2
     * exception then sends the stored credential to handler.e, and any other exception is wrapped
     * by m6.g_2.a and passed to handler.d.
     */
    override fun onFailure(e: Exception) {
        val handler = first as y6.d_2
        val authHelper = second as u6.b_2
        val credential = third as pd.d_2
        val application = handler.a()
        u6.b_2.a(application)
        when (e) {
            is pd.p_2 -> handler.e(credential)
            else -> handler.d(m6.g_2.a(e))
        }
    }


    /**
     * Shows the label for the chosen tag as the summary. When a last location is known, it also
     * rebuilds the geocoder for the new locale and fetches the weather again. The fragment is
     * flagged for refresh in every case, and returning true lets the preference save the new
     * value.
     */
    override fun onPreferenceChange(p0: Preference, p1: Any): Boolean {
        val entryValues = first as Array<String>
        val entries = second as Array<String>
        val fragment = third as SettingsFragment
        var selectedLangTag = p1 as String
        // indexOf gives -1 for an unknown tag, and the summary then falls back to entries[0]. For
        // example, entryValues [en, de] with the value "fr" shows entries[0].
        val preferenceIndex = entryValues.indexOf(selectedLangTag)
        p0.setSummary(
            entries[
                if (preferenceIndex < 0) 0
                else preferenceIndex
            ]
        )

        val location = fragment.analytics.getBestLastKnownLocation()
        // Without a last known location neither the geocoder nor the weather is updated; only
        // requiresRefresh is set below.
        location?.let {
            // The fragment's own DataViewModel (the instance its viewModels() delegate holds).
            val viewModel = ViewModelProvider(fragment)[DataViewModel::class.java]
            // The English-only setting overrides the tag used for the geocoder, but the summary
            // above still shows the entry the user picked.
            if (fragment.settings.isEnglishNamesOnly()) {
                selectedLangTag = "en"
            }
            val geocoderSource = viewModel.placesRepository.localPlaces
            val locale = Locale.forLanguageTag(selectedLangTag)
            // The geocoder is replaced rather than changed, because a Geocoder's locale is fixed
            // when it is constructed.
            geocoderSource.geocoder = Geocoder(geocoderSource.context, locale ?: Locale.getDefault())
            viewModel.fetchWeather(it.latitude, it.longitude, "default")
        }
        fragment.requiresRefresh = true
        return true
    }


    /**
     * Stores one event for a transport context and then schedules upload work. The SQLite insert
     * runs inside a kind-4 instance passed to implementation.c. The scheduler is then called with
     * attempt number 1 and force set to false.
     */
    override fun execute(): Any? {
        val uploader = first as w7.a_2
        val transportContext = second as TransportContext
        val event = third as EventInternal

        val implementation = uploader.d as y7.j_2
        val tag = u3.f_2.B("SQLiteEventStore")
        // The format call is guarded by isLoggable, so the debug message is built only when debug
        // logging is on for the tag.
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(
                tag,
                String.format(
                    "Storing event with priority=%s, name=%s for destination %s",
                    transportContext.priority, event.transportName, transportContext.backendName
                )
            )
        }

        // The new instance holds the store in first, the event in second and the context in third,
        // which is what apply's kind 4 branch reads.
        implementation.c(p_2(4, implementation, event, transportContext)) as Long
        val scheduler = uploader.a as WorkScheduler
        scheduler.schedule(transportContext, 1, false)
        return null
    }


    /**
     * Dispatches on kind for callbacks that receive a database or cursor. Kind 4 inserts an event,
     * kind 5 runs two statements and a purge, and kind 6 turns event rows into PersistedEvents.
     * Any other kind folds dropped-event counts into client metrics. In every branch, first is the
     * event store.
     */
    override fun apply(p0: Any?): Any? {
        val UNKNOWN = LogEventDropped.Reason.REASON_UNKNOWN
        val implementation = first as y7.j_2

        when(kind){
            4->{
                val event = second as EventInternal
                val transportContext = third as TransportContext
                val db = p0 as SQLiteDatabase

                // The database size is page_count times page_size; for example, 1000 pages of 4096
                // bytes is 4,096,000 bytes. At or above implementation.f.a, the event is not
                // written, one CACHE_FULL drop is recorded for its transport name, and -1 is
                // returned.
                val k = implementation.a().compileStatement("PRAGMA page_count").simpleQueryForLong() *
                        implementation.a().compileStatement("PRAGMA page_size").simpleQueryForLong()
                return if (k >= implementation.f.a) {
                    val transportName = event.transportName
                    implementation.c(nv(transportName, 1L, LogEventDropped.Reason.CACHE_FULL))
                    -1L
                } else {
                    // Reuses the context row if y7.j_2.b finds one. Otherwise it inserts a new row
                    // with next_request_ms 0, adding extras Base64-encoded only when they are
                    // present.
                    var contextId = y7.j_2.b(db, transportContext)
                    if (contextId == null) {
                        val contentValues = ContentValues()
                        contentValues.put("backend_name", transportContext.backendName)
                        contentValues.put("priority", PriorityMapping.toInt(transportContext.priority))
                        contentValues.put("next_request_ms", 0)
                        if (transportContext.extras != null) {
                            contentValues.put(
                                "extras",
                                Base64.encodeToString(transportContext.extras, Base64.DEFAULT)
                            )
                        }
                        contextId = db.insert("transport_contexts", null, contentValues)
                    }
                    val payload = event.encodedPayload.bytes
                    // Payloads larger than the configured limit are stored in chunks.
                    val inline = payload.size <= implementation.f.e
                    val contentValues = ContentValues()
                    contentValues.put("context_id", contextId)
                    contentValues.put("transport_name", event.transportName)
                    contentValues.put("timestamp_ms", event.eventMillis)
                    contentValues.put("uptime_ms", event.uptimeMillis)
                    contentValues.put(
                        "payload_encoding",
                        event.encodedPayload.encoding.name
                    )
                    contentValues.put("code", event.code)
                    contentValues.put("num_attempts", 0)
                    contentValues.put("inline", inline)
                    // Chunked events keep an empty blob in the payload column, and their bytes go
                    // to event_payloads below.
                    contentValues.put("payload", if (inline) payload else ByteArray(0))
                    // The served EventInternal carries no product id, so product_id stays null.
                    val newEventId = db.insert("events", null, contentValues)
                    if (!inline) {
                        // For example, a 2500-byte payload with a limit of 1000 gives ceil(2.5) =
                        // 3 chunks covering bytes 0–999, 1000–1999 and 2000–2499. They get
                        // sequence_num 1 to 3, and the kind 6 reader orders by that column when it
                        // reassembles them.
                        val chunkCount =
                            Math.ceil(payload.size.toDouble() / implementation.f.e)
                                .toInt()
                        for (i in 1..chunkCount) {
                            val startIdx = (i - 1) * implementation.f.e
                            val endIdx =
                                (startIdx + implementation.f.e).coerceAtMost(payload.size)
                            val chunk = Arrays.copyOfRange(payload, startIdx, endIdx)
                            val values = ContentValues()
                            values.put("event_id", newEventId)
                            values.put("sequence_num", i)
                            values.put("bytes", chunk)
                            db.insert("event_payloads", null, values)
                        }
                    }
                    // Each metadata entry becomes its own event_metadata row linked to the new
                    // event id.
                    for ((key, value) in Collections.unmodifiableMap(event.metadata)) {
                        val values = ContentValues()
                        values.put("event_id", newEventId)
                        values.put("name", key as String)
                        values.put("value", value as String)
                        db.insert("event_metadata", null, values)
                    }
                    // The new row id is the branch result, so apply returns it.
                    newEventId
                }

            }
            // Runs s1 as a statement, then passes the rows of query s2 to y7.j_2.m with a y7.g_2
            // callback. Last, it deletes every event with 16 or more attempts, so the purge runs
            // after s1's changes.
            5->{

                val s1 = second as String
                val s2 = third as String
                val sqLiteDatabase = p0 as SQLiteDatabase

                sqLiteDatabase.compileStatement(s1).execute()
                y7.j_2.m(sqLiteDatabase.rawQuery(s2, null), y7.g_2(implementation, 2))
                sqLiteDatabase.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute()
                return null
            }
            6->{
                val events = second as MutableList<PersistedEvent>
                val transportContext = third as TransportContext
                val cursor = p0 as Cursor

                // Columns are read by position: 0 id, 1 transport name, 2 event time, 3 uptime, 4
                // encoding name, 5 inline payload, 6 code, 7 inline flag.
                while(cursor.moveToNext()){
                    val id = cursor.getLong(0)
                    val inline = cursor.getInt(7) != 0
                    // EventInternal.builder() starts with empty metadata.
                    val builder = EventInternal.builder()
                    builder.setTransportName(cursor.getString(1)
                        ?: throw NullPointerException("Null transportName"))
                    builder.setEventMillis(cursor.getLong(2))
                    builder.setUptimeMillis(cursor.getLong(3))
                    if (inline)
                        // A null encoding name falls back to y7.j_2.h. Inline rows take their blob
                        // from column 5; other rows rebuild the payload from event_payloads
                        // ordered by sequence_num.
                        builder.setEncodedPayload(
                            EncodedPayload(
                                cursor.getString(4)?.let { Encoding.of(it) } ?: y7.j_2.h,
                                cursor.getBlob(5)
                            )
                        )
                    else
                        builder.setEncodedPayload(
                            EncodedPayload(
                                cursor.getString(4)?.let { Encoding.of(it) } ?: y7.j_2.h,
                                y7.j_2.m(implementation.a().query(
                                    "event_payloads",
                                    arrayOf("bytes"),
                                    "event_id = ?",
                                    arrayOf(id.toString()),
                                    null,
                                    null,
                                    "sequence_num"
                                ), y7.h_2 { chunks ->
                                    // Concatenates the payload chunks in sequence order.
                                    val rows = chunks as Cursor
                                    val parts = ArrayList<ByteArray>()
                                    var size = 0
                                    while (rows.moveToNext()) {
                                        val part = rows.getBlob(0)
                                        parts.add(part)
                                        size += part.size
                                    }
                                    // The first pass collects the chunks and totals their size so
                                    // the result array is allocated once; the second pass copies
                                    // each chunk at a running offset. For example, chunks of 1000,
                                    // 1000 and 500 bytes give 2500 bytes at offsets 0, 1000 and
                                    // 2000. No rows give an empty array.
                                    val bytes = ByteArray(size)
                                    var offset = 0
                                    for (part in parts) {
                                        System.arraycopy(part, 0, bytes, offset, part.size)
                                        offset += part.size
                                    }
                                    bytes
                                }) as ByteArray
                            )
                        )
                    // A NULL code column leaves the builder's code unset.
                    if (!cursor.isNull(6)) {
                        builder.setCode(cursor.getInt(6))
                    }
                    // Column 8 (product id) has no place in the served EventInternal.

                    events.add(PersistedEvent.create(id, transportContext, builder.build()))
                }
                return null
            }
            else->{
                // Groups dropped-event rows by log source in the supplied map, creating a list on
                // first sight of each source. Then it builds one LogSourceMetrics per source.
                val linkedHashMap = second as MutableMap<String, MutableList<LogEventDropped>>
                val metricsBuilder = third as u3.i_2
                val cursor = p0 as Cursor
                while (cursor.moveToNext()) {
                    val string = cursor.getString(0)
                    val reasonCode = cursor.getInt(1)

                    // Reason codes 1 to 6 map to named reasons. Code 0 and any unrecognised code
                    // become REASON_UNKNOWN, and unrecognised non-zero codes are also reported
                    // through u3.f_2.o. For example, code 9 is reported and yields REASON_UNKNOWN.
                    val reason =
                        if (reasonCode != 0) {
                            when (reasonCode) {
                                1 -> LogEventDropped.Reason.MESSAGE_TOO_OLD
                                2 -> LogEventDropped.Reason.CACHE_FULL
                                3 -> LogEventDropped.Reason.PAYLOAD_TOO_BIG
                                4 -> LogEventDropped.Reason.MAX_RETRIES_REACHED
                                5 -> LogEventDropped.Reason.INVALID_PAYLOD
                                6 -> LogEventDropped.Reason.SERVER_ERROR
                                else -> {
                                    u3.f_2.o(
                                        reasonCode,
                                        "SQLiteEventStore",
                                        "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN"
                                    )
                                    UNKNOWN
                                }
                            }
                        } else UNKNOWN

                    val droppedCount = cursor.getLong(2)
                    if (!linkedHashMap.containsKey(string)) {
                        linkedHashMap[string] = ArrayList()
                    }
                    linkedHashMap[string]?.add(
                        LogEventDropped.newBuilder().setEventsDroppedCount(droppedCount).setReason(reason).build()
                    )
                }
                for ((key, value) in linkedHashMap) {
                    (metricsBuilder.b as MutableList<Any?>).add(
                        LogSourceMetrics.newBuilder()
                            .setLogSource(key)
                            .setLogEventDroppedList(Collections.unmodifiableList(value))
                            .build()
                    )
                }
                // The metrics window runs from the stored last_metrics_upload_ms to the clock's
                // current time.
                val millis = (implementation.c as Clock).time
                val sqLiteDatabase = implementation.a()
                sqLiteDatabase.beginTransaction()
                val globalMetrics: TimeWindow
                try {
                    val rawQuery = sqLiteDatabase.rawQuery(
                        "SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1",
                        arrayOf()
                    )
                    try {
                        // Only the first row is read, and the cursor is closed in finally before
                        // the transaction ends.
                        rawQuery.moveToNext()
                        val lastUploadMs = rawQuery.getLong(0)
                        globalMetrics = TimeWindow.newBuilder().setStartMs(lastUploadMs).setEndMs(millis).build()
                    } finally {
                        rawQuery.close()
                    }
                    sqLiteDatabase.setTransactionSuccessful()
                } finally {
                    sqLiteDatabase.endTransaction()
                }
                metricsBuilder.a = globalMetrics
                val pageCount = implementation.a().compileStatement("PRAGMA page_count")
                    .simpleQueryForLong()
                val pageSize = implementation.a().compileStatement("PRAGMA page_size")
                    .simpleQueryForLong()
                // The current cache size uses the same page_count times page_size product as kind
                // 4, reported next to the maximum read from y7.a_2.f.a.
                val maxStorageSize = y7.a_2.f.a
                val storageMetrics = StorageMetrics.newBuilder()
                    .setCurrentCacheSizeBytes(pageCount * pageSize).setMaxCacheSizeBytes(maxStorageSize).build()
                metricsBuilder.c = GlobalMetrics.newBuilder().setStorageMetrics(storageMetrics).build()
                metricsBuilder.d = implementation.g.get() as String
                // The builder's slots a to d are filled above and read back here, and the log
                // source list is wrapped as unmodifiable.
                return ClientMetrics.newBuilder()
                    .setWindow(metricsBuilder.a as TimeWindow)
                    .setLogSourceMetricsList(Collections.unmodifiableList(metricsBuilder.b as List<LogSourceMetrics>))
                    .setGlobalMetrics(metricsBuilder.c as GlobalMetrics)
                    .setAppNamespace(metricsBuilder.d as String)
                    .build()
            }
        }
    }

    /**
     * Handles toolbar items for two screens chosen by kind. Kind 12 is the image details dialog
     * with edit and remove; any other kind is the gallery with add, remove and share. Items it
     * does not handle return false.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (kind) {
            12 -> {
                val fragment = first as ImageDetailsDialog
                val uri = second as Uri
                val context = third as Context
                val itemId = item.itemId
                if (itemId != R.id.edit) {
                    if (itemId != R.id.remove) {
                        return false
                    }
                    // Deletion runs on the IO dispatcher in the fragment's lifecycle scope, so it
                    // is cancelled with that scope. Loading for edit uses that scope's default
                    // main dispatcher.
                    fragment.lifecycleScope.launch(Dispatchers.IO) { DeleteImageTask(uri, fragment, context).run() }
                } else {
                    fragment.lifecycleScope.launch { LoadUriTask(fragment, uri).run() }
                }
                return true
            }
            else -> {
                val fragment = first as SocialFragment
                val binding = second as GalleryBinding
                val context = third as Context
                val itemId = item.itemId
                if (itemId != R.id.action_add_from_gallery) {
                    if (itemId != R.id.action_remove) {
                        if (itemId != R.id.action_share) {
                            return false
                        }
                        // Starts as null and is filled by the scan below. It is read later inside
                        // the result listener, so it has to be a shared mutable reference.
                        val mimeType = Ref.ObjectRef<String?>()
                        // The share sheet answers under "MassShare" with the exported URIs, which
                        // are then sent with the narrowed MIME type.
                        fragment.parentFragmentManager.setFragmentResultListener(
                            "MassShare", fragment.viewLifecycleOwner,
                            FragmentResultListener { _, result ->
                                val uris = result.getParcelableArrayList<Uri>("result")
                                // A null or empty result starts nothing.
                                if (!uris.isNullOrEmpty()) {
                                    fragment.startActivity(
                                        Intent.createChooser(
                                            Intent(Intent.ACTION_SEND_MULTIPLE)
                                                .setType(mimeType.element ?: "*/*")
                                                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris),
                                            null
                                        )
                                    )
                                }
                            })
                        val set = fragment.selectedItems
                        // Narrow the shared MIME type to image, video or any.
                        for (mediaItem in set) {
                            mediaItem.selected = false
                            val current = mimeType.element
                            var type = "image/*"
                            if (current == "image/*") {
                                if (mediaItem.isVideo()) {
                                    mimeType.element = "*/*"
                                }
                                continue
                            }
                            if (current == "video/*") {
                                if (mediaItem.isImage()) {
                                    mimeType.element = "*/*"
                                }
                                continue
                            }
                            if (current == null) {
                                if (mediaItem.isVideo()) {
                                    type = "video/*"
                                }
                                mimeType.element = type
                            }
                        }
                        // The share fragment receives the set before it is cleared. The share and
                        // remove items are then hidden because nothing remains selected.
                        MassShareFragment.newInstance(set).show(fragment.parentFragmentManager, MassShareFragment::class.java.name)
                        set.clear()
                        fragment.galleryAdapter?.notifyDataSetChanged()
                        binding.toolbar.menu
                            .findItem(R.id.action_share)?.isVisible = false
                        binding.toolbar.menu.findItem(R.id.action_remove)?.isVisible = false
                    } else {
                        // Deletion waits for confirmation, and the OK button gets a
                        // com.batch.android.c0.j_2 built with 1, the fragment and the binding.
                        AlertDialog.Builder(context).setMessage(R.string.dialog_delete_items_message)
                            .setPositiveButton(android.R.string.ok, com.batch.android.c0.j_2(1, fragment, binding))
                            .setNegativeButton(android.R.string.cancel, null).show()
                    }
                } else if (StorageUtils.hasReadExternalStoragePermissions()) {
                    // With read permission the external gallery picker opens; otherwise
                    // permissions are requested with request code 5551.
                    ExternalGalleryFragment.newInstance()
                        .show(fragment.parentFragmentManager, ExternalGalleryFragment::class.java.name)
                } else {
                    val activity = fragment.requireActivity()
                    val rationale = fragment.getString(R.string.permission_rationale_storage_read)
                    Log.i(StorageUtils::class.java.name, "requestPermissionsReadExternalStorage()")
                    val sdkInt = Build.VERSION.SDK_INT
                    // The requested permissions depend on API level: below 29, only
                    // READ_EXTERNAL_STORAGE; from 29 to 32, ACCESS_MEDIA_LOCATION is added; from
                    // 33, READ_MEDIA_IMAGES and READ_MEDIA_VIDEO are requested with
                    // ACCESS_MEDIA_LOCATION.
                    if (sdkInt < 29) {
                        u3.f_2.W(activity, rationale, 5551, "android.permission.READ_EXTERNAL_STORAGE")
                    } else if (sdkInt < 33) {
                        u3.f_2.W(
                            activity, rationale, 5551, "android.permission.READ_EXTERNAL_STORAGE",
                            "android.permission.ACCESS_MEDIA_LOCATION"
                        )
                    } else {
                        u3.f_2.W(
                            activity, rationale, 5551, "android.permission.READ_MEDIA_IMAGES",
                            "android.permission.READ_MEDIA_VIDEO", "android.permission.ACCESS_MEDIA_LOCATION"
                        )
                    }
                }
                // Add and remove are reported as handled on every path, including the permission
                // request path.
                return true
            }
        }
    }

    /**
     * Forwards to j_2.n with the callback, context and list, taken from the slots in the order the
     * secondary constructor set them.
     */
    override fun a(p0: b0_2) {
        j_2.n(first as j_2, third as Context, second as List<*>, p0)
    }

    /**
     * Publishes the task's result to the listener. A non-null result is converted through n on
     * handler.b and delivered on handler.c's executor through an fg.a_2 of kind 1. A null result
     * does nothing, and a dg.d_2 thrown during this is logged and swallowed so listening
     * continues.
     */
    override fun onSuccess(p0: Any?) {
        val handler = first as u3.i_2
        val task = second as Task<eg.f_2?>
        val listener = third as ud.c_2

        try {
            val result = task.result
            if(result != null){
                val rolloutsState = (handler.b as i1_2).n(result)
                (handler.c as Executor).execute(fg.a_2(listener, rolloutsState, 1))
            }
        } catch (e: dg.d_2) {
            Log.w(
                "FirebaseRemoteConfig",
                "Exception publishing RolloutsState to subscriber. Continuing to listen for changes.",
                e
            )
        }
    }


    /**
     * Kind 9 decides whether a fetched config needs storing. Any other kind opens the realtime
     * HTTP connection after checking the installation token and id tasks.
     */
    override fun then(task: Task<Any?>): Any? {
        return when(kind){
            9->{
                val fetchHandler = first as dg.b_2
                val bgTaskResult = second as Task<eg.f_2>
                val foregroundTaskResult = third as Task<eg.f_2>
                // The result is false without any write when the background task failed or gave
                // null, or when both tasks succeeded with equal c values. Otherwise the background
                // result goes to fetchHandler.e.d, continued on fetchHandler.c with dg.a_2.
                if (bgTaskResult.isSuccessful && bgTaskResult.result != null) {
                    if (foregroundTaskResult.isSuccessful && foregroundTaskResult.result != null && bgTaskResult.result!!.c == foregroundTaskResult.result!!.c) {
                        Tasks.forResult(false)
                    } else {
                        fetchHandler.e.d(bgTaskResult.result!!).continueWith(
                            fetchHandler.c,
                            dg.a_2(fetchHandler)
                        )
                    }
                } else
                    Tasks.forResult(false)
            }
            else->{
                val realtimeClient = first as eg.o_2
                val task1 = second as Task<InstallationTokenResult>
                val task2 = third as Task<String>
                // The token task is checked first, so when both tasks failed only the token error
                // is returned, wrapped in dg.c_2 with its cause.
                if (!task1.isSuccessful) {
                    Tasks.forException<Any?>(
                        dg.c_2(
                            "Firebase Installations failed to get installation auth token for config update listener connection.",
                            task1.exception
                        )
                    )
                } else if (!task2.isSuccessful) {
                    Tasks.forException<Any?>(
                        dg.c_2(
                            "Firebase Installations failed to get installation ID for config update listener connection.",
                            task2.exception
                        )
                    )
                } else {
                    val httpURLConnection: HttpURLConnection
                    // Opening and preparing the connection share one try block, so an IOException
                    // there returns a failed task instead of propagating.
                    try {
                        httpURLConnection = realtimeClient.c().openConnection() as HttpURLConnection
                        val token = task1.result.token
                        realtimeClient.j(
                            httpURLConnection, task2.result as String?, token
                        )
                    } catch (e: IOException) {
                        return Tasks.forException<Any?>(dg.c_2("Failed to open HTTP stream connection", e))
                    }
                    Tasks.forResult(httpURLConnection)
                }
            }
        }
    }

    /**
     * Forwards to i_2.m with first as the i_2, second as the u0.h_2, third as the Context, and the
     * callback argument last.
     */
    override fun a(p0: com.batch.android.a1.e_2) {
        i_2.m(
                (first as i_2),
                (second as com.batch.android.u0.h_2),
                (third as Context),
                p0
        )
    }

}
