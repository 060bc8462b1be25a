/*
 * Keeps a set of event names that the fetched Facebook app settings mark as deprecated, and strips
 * events with those names from a batch in place. loadDeprecatedEvents parses the restrictive-data
 * JSON: an event flagged is_deprecated_event goes into deprecatedEventNames, any other event is
 * recorded in deprecatedEvents with its deprecated parameters. filterDeprecatedEvents reads only
 * the name set, and only while filterEnabled is true. Both methods return at once when
 * CrashTracker reports them tracked.
 */
package app.events2

import app.crash.CrashTracker
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEvent
import com.facebook.internal.FetchedAppSettings
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.internal.Utility
import org.json.JSONArray
import org.json.JSONObject

object DeprecatedEventFilter {

    @JvmField
    var filterEnabled = false
    @JvmField
    val deprecatedEvents = ArrayList<MediaType>()
    @JvmField
    val deprecatedEventNames = HashSet<String>()

    @JvmStatic
    fun filterDeprecatedEvents(events: ArrayList<AppEvent>) {
        if (CrashTracker.isTracked(DeprecatedEventFilter::class.java)) {
            return
        }
        try {
            // don't filter when it's not enabled
            if (!filterEnabled) {
                return
            }

            // Removing through the iterator lets entries be deleted during the loop without a
            // ConcurrentModificationException.
            val iterator: MutableIterator<AppEvent> = events.iterator()
            while (iterator.hasNext()) {
                val event = iterator.next()
                if (deprecatedEventNames.contains(event.name)) {
                    iterator.remove()
                }
            }
        } catch (t: Throwable) {
            CrashTracker.reportCrash(DeprecatedEventFilter::class.java, t)
        }
    }

    @Synchronized
    fun loadDeprecatedEvents() {
        if (CrashTracker.isTracked(this)) {
            return
        }
        try {
            val appID = FacebookSdk.getApplicationId()
            val settings: FetchedAppSettings? = FetchedAppSettingsManager.queryAppSettings(appID, false)
            // A null settings result leaves both collections as they were.
            if (settings == null) {
                return
            }
            val rawData = settings.restrictiveDataSetting
            // have deprecated event
            if (rawData != null && rawData.isNotEmpty()) {
                val map: JSONObject = JSONObject(rawData)
                // Only the parameter list is cleared here; names added by earlier loads stay in
                // deprecatedEventNames.
                deprecatedEvents.clear()
                val keys: Iterator<String> = map.keys()
                while (keys.hasNext()) {
                    val event: String = keys.next()
                    // getJSONObject throws a JSONException for a non-object value, which ends the
                    // loop through the Exception catch and keeps the entries added so far.
                    val properties: JSONObject? = map.getJSONObject(event)
                    // only handle deprecated when have event object
                    if (properties != null) {
                        // if isDeprecatedEvent, add to hashSet
                        if (properties.optBoolean("is_deprecated_event")) {
                            deprecatedEventNames.add(event)
                        } else {
                            val paramMap: JSONArray? = properties.optJSONArray("deprecated_param")
                            val deprecatedParameters: MutableList<String> = ArrayList()
                            // An event that is not flagged still gets an entry, with an empty
                            // parameter list when deprecated_param is absent.
                            val deprecateParams = MediaType()
                            deprecateParams.eventName = event
                            deprecateParams.deprecatedParams = deprecatedParameters
                            if (paramMap != null) {
                                deprecateParams.deprecatedParams = Utility.convertJSONArrayToList(paramMap)
                            }
                            deprecatedEvents.add(deprecateParams)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // swallow
        } catch (t: Throwable) {
            // Reached only for Throwables that are not Exceptions, such as Errors; Exceptions are
            // swallowed without a report.
            CrashTracker.reportCrash(this, t)
        }
    }
}
