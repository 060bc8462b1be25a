/*
 * Builds each application-level dependency on request: get() switches on providerId and runs one
 * branch. Each branch checks the application context from appModule, pulls the dependencies it
 * needs from the component's other providers, and constructs the object. Because branches call
 * back into the component, building one id can first trigger others; for example, the ads branch
 * needs analytics and billing, and every DAO branch needs the Room database. Some branches also
 * load data while building: remote-config defaults from XML, weather icon sets, overlay skins from
 * JSON assets and fonts from resources. Any id outside 0 to 26 throws AssertionError.
 */
package app.di

import android.content.res.Resources
import android.graphics.Typeface
import android.location.Geocoder
import android.util.Log
import ads.AdsManager
import app.analytics.AnalyticsRegistry
import app.assets.AssetStore
import app.billing2.BillingRepository
import app.billing2.GeocoderHelper
import app.util.Checks.checkNonNullProvisionValue
import app.filters.FilterList
import app.filters.PreferenceReader
import app.filters.SessionPrefs
import app.filters.SettingsHolder
import app.fonts.TypefaceCache
import app.holder.FirebaseHolder
import app.location.LocationMonitor
import app.location.NetworkMonitor
import app.migrations.Migrations
import app.places.PlacesSynchronizer
import app.registry.ConfigHolder
import app.registry.ObserverRegistry
import app.registry.ValueRegistry
import app.tracking.EventForwarder
import app.tracking.FirebaseTracker
import app.tracking.RemoteConfig
import app.weather.WeatherIconLoader
import app.weather3.WeatherModule
import com.google.android.gms.tasks.Tasks
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import mobi.cylerix.gpstimecamera.R
import mobi.cylerix.photoweather.overlays.data.Data
import mobi.cylerix.photoweather.overlays.data.SkinDetails
import mobi.cylerix.photoweather.overlays.data.SkinSetDetails
import mobi.cylerix.photoweather.room.AppDatabase
import mobi.cylerix.photowheater.data.util.PlaceDiskStore
import org.json.JSONException
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import weather.WeatherPresenter
import java.io.IOException
import java.util.HashMap

/**
 * Creates the dependency selected by [providerId] on every call.
 */
class ServiceProvider(val component: AppComponent, val providerId: Int) :
    javax.inject.Provider<Any> {

    /**
     * No caching happens here. Reuse is left to a wrapper such as the DoubleCheck in
     * Helpers.cachedProvider.
     */
    override fun get(): Any {
        when (providerId) {
            0 -> {
                val context = component.appModule.context
                // Every branch that uses the context runs this check on it first.
                checkNonNullProvisionValue(context)

                return PreferenceReader(context)
            }
            1 -> {
                // The context is only checked here. The registry and its trackers are built
                // without it.
                checkNonNullProvisionValue(component.appModule.context)

                // The Firebase tracker needs the instance id from FirebaseHolder, so that holder
                // is resolved before the registry is filled.
                val firebase = component.firebase.get() as FirebaseHolder

                val registry = AnalyticsRegistry();

                val firebaseTracker = FirebaseTracker()
                firebaseTracker.instanceId = firebase.instanceId
                registry.analytics.put("firebase", firebaseTracker)
                registry.analytics.put("singular", EventForwarder())
                return registry
            }
            2 -> {
                val context = component.appModule.context
                checkNonNullProvisionValue(context)

                return FirebaseHolder(context)
            }
            3 -> {
                checkNonNullProvisionValue(component.appModule.context)

                val firebaseApp = component.firebaseApp.get() as app.coroutines.FirebaseApp

                val remoteConfig = RemoteConfig()

                // Defaults are read in two stages: first from the remote_config_defaults XML into
                // a plain map, then copied into the core's defaultsCache. A failure in either
                // stage is only logged, and the RemoteConfig is still returned with whatever
                // defaults were stored.
                val remoteConfigCore = remoteConfig.remoteConfig
                val xmlRes = R.xml.remote_config_defaults
                val context = remoteConfigCore.a
                val defaults: MutableMap<String, String?> = HashMap()
                try {
                    val resources = context.resources
                    // With no Resources the XML is not read, so defaults stays empty and nothing
                    // reaches the cache.
                    if (resources == null) {
                        Log.e(
                            "FirebaseRemoteConfig",
                            "Could not find the resources of the current context while trying to set defaults from an XML."
                        )
                    } else {
                        val xml = resources.getXml(xmlRes)
                        var eventType = xml.eventType
                        // tagName remembers the element that was opened last, so a TEXT event
                        // knows whether it belongs to a key or a value. key and value then wait
                        // for the closing entry tag. For example,
                        // <entry><key>a</key><value>1</value></entry> stores a mapped to 1.
                        var tagName: String? = null
                        var key: String? = null
                        var value: String? = null
                        while (eventType != XmlPullParser.END_DOCUMENT) {
                            if (eventType == XmlPullParser.START_TAG) {
                                tagName = xml.name
                            } else if (eventType == XmlPullParser.END_TAG) {
                                if (xml.name.equals("entry")) {
                                    // An entry that lacks either its key or its value is logged
                                    // and dropped instead of stored.
                                    if (key != null && value != null) {
                                        defaults[key] = value
                                    } else {
                                        Log.w(
                                            "FirebaseRemoteConfig",
                                            "An entry in the defaults XML has an invalid key and/or value tag."
                                        )
                                    }
                                    // Cleared after every entry, so an entry with a missing part
                                    // is never filled from the entry before it.
                                    key = null
                                    value = null
                                }
                                // Every end tag clears tagName, so text that follows it is ignored
                                // until the next start tag.
                                tagName = null
                            } else if (eventType == XmlPullParser.TEXT && tagName != null) {
                                when (tagName) {
                                    "key" -> {
                                        // If an entry has more than one key tag, the last text
                                        // read overwrites the earlier ones. The same holds for
                                        // value.
                                        key = xml.text
                                    }
                                    "value" -> {
                                        value = xml.text
                                    }
                                    else -> {
                                        Log.w(
                                            "FirebaseRemoteConfig",
                                            "Encountered an unexpected tag while parsing the defaults XML."
                                        )
                                    }
                                }
                            }
                            eventType = xml.next()
                        }
                    }
                } catch (e: XmlPullParserException) {
                    Log.e(
                        "FirebaseRemoteConfig",
                        "Encountered an error while parsing the defaults XML file.",
                        e
                    )
                } catch (e: IOException) {
                    Log.e(
                        "FirebaseRemoteConfig",
                        "Encountered an error while parsing the defaults XML file.",
                        e
                    )
                }

                try {
                    // Each default passes through a JSONObject and is read back with getString, so
                    // values are stored as strings. If a JSONException occurs, it is logged and
                    // the cache keeps the entries copied before it.
                    val defaultsContainer = JSONObject(defaults)
                    defaultsContainer.keys().forEach {
                        remoteConfigCore.configValues.defaultsCache[it] = defaultsContainer.getString(it)
                    }
                } catch (e: JSONException) {
                    Log.e(
                        "FirebaseRemoteConfig",
                        "The provided defaults map could not be processed.",
                        e
                    )
                    Tasks.forResult<Void>(null)
                }

                return remoteConfig
            }
            4 -> {
                val context = component.appModule.context
                checkNonNullProvisionValue(context)

                // Initializes the Firebase app with the application context and returns the
                // resulting app object.
                return app.coroutines.FirebaseApp.initializeApp(context)
            }
            5 -> {
                val context = component.appModule.context
                checkNonNullProvisionValue(context)

                // Analytics is resolved before billing, even though the billing branch also reads
                // the analytics registry through the component.
                val analyticsRegistry = component.analyticsRegistry.get() as AnalyticsRegistry

                val billingRepository = component.billingRepository.get() as BillingRepository

                return AdsManager(context, analyticsRegistry, billingRepository)
            }
            6 -> {
                val context = component.appModule.context
                checkNonNullProvisionValue(context)

                val analyticsRegistry = component.analyticsRegistry.get() as AnalyticsRegistry

                return BillingRepository(context, analyticsRegistry)
            }
            7 -> {
                val context = component.appModule.context
                checkNonNullProvisionValue(context)

                return NetworkMonitor(context)
            }
            8 -> {
                val context = component.appModule.context
                checkNonNullProvisionValue(context)

                return LocationMonitor(context)
            }
            9 -> {
                val context = component.appModule.context
                checkNonNullProvisionValue(context)

                return SessionPrefs(context)
            }
            10 -> {
                val context = component.appModule.context
                checkNonNullProvisionValue(context)

                // The weather module and the places synchronizer both read the PlaceDiskStore
                // through the component. Whether they share one instance depends on how that
                // provider is wrapped.
                val placeDiskStore = component.placeDiskStore.get() as PlaceDiskStore

                return WeatherModule(context, placeDiskStore)
            }
            11 -> {
                val context = component.appModule.context
                checkNonNullProvisionValue(context)

                return PlaceDiskStore(context)
            }
            12 -> {
                val context = component.appModule.context
                checkNonNullProvisionValue(context)

                // The presenter needs the SettingsHolder, whose own branch loads the weather icon
                // sets.
                val settingsHolder = component.settingsHolder.get() as SettingsHolder

                return WeatherPresenter(context, settingsHolder)
            }
            13 -> {
                val context = component.appModule.context
                checkNonNullProvisionValue(context)

                // The holder starts with an empty map, so a failed icon load still returns a
                // usable holder. IOException and JSONException are printed and swallowed.
                val holder = SettingsHolder()
                holder.map = HashMap<Any?, Any?>()
                val loader = WeatherIconLoader(context)
                try {
                    holder.map = loader.loadIconSets()
                } catch (e: IOException) {
                    e.printStackTrace()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                return holder
            }
            14 -> {
                val context = component.appModule.context
                checkNonNullProvisionValue(context)

                return FilterList(context)
            }
            15 -> {
                // The DAO branches use no context. Each gets the database through the component's
                // appDatabase provider and returns one of its DAOs after a null check.
                val appDatabase = component.appDatabase.get() as AppDatabase

                val userLocationDao = appDatabase.userLocationDao()

                checkNonNullProvisionValue(userLocationDao)

                return userLocationDao
            }
            16 -> {
                val context = component.appModule.context
                checkNonNullProvisionValue(context)

                // The database is named app_database. Every migration in Migrations.ALL_MIGRATIONS
                // is registered before build, so Room can upgrade an older on-disk schema those
                // migrations cover.
                val builder = androidx.room.Room.databaseBuilder(context, AppDatabase::class.java, "app_database")
                builder.addMigrations(*Migrations.ALL_MIGRATIONS)
                return builder.build()
            }
            17 -> {
                val geocoder = component.geocoder.get() as Geocoder

                return GeocoderHelper(geocoder)
            }
            18 -> {
                val context = component.appModule.context
                checkNonNullProvisionValue(context)

                // A Geocoder built from only a context uses the device's default locale.
                val geocoder: Geocoder = Geocoder(context)

                return geocoder
            }
            19 -> {
                val context = component.appModule.context
                checkNonNullProvisionValue(context)

                val placeDiskStore = component.placeDiskStore.get() as PlaceDiskStore

                return PlacesSynchronizer(context, placeDiskStore)
            }
            20 -> {
                val context = component.appModule.context
                checkNonNullProvisionValue(context)

                val store = ValueRegistry()

                // Reads the whole asset into memory, decodes a JSON array of SkinSetDetails and
                // keys it by id. With duplicate ids the later element wins, because associateBy
                // keeps the last one. A missing asset or malformed JSON is not caught, so get()
                // throws.
                store.entries.putAll(
                    context.assets.open("overlays/skins_sets.json").let { String(it.readBytes()) }
                        .let { Json.decodeFromString<ArrayList<SkinSetDetails>>(it) }.associateBy { it.id }
                )

                return store
            }
            21 -> {
                val context = component.appModule.context
                checkNonNullProvisionValue(context)

                // Both skin registries are resolved before the holder is built, so their assets
                // are already parsed by the time struct.json is read.
                val skinsSets = component.skinsSets.get() as ValueRegistry

                val skins = component.skins.get() as ObserverRegistry

                val store = ConfigHolder(skinsSets, skins, AssetStore(context))

                // Unlike the two registries, the decoded struct.json list is passed to addAll as
                // it is, without being keyed by id.
                store.store.addAll(
                    context.assets.open("overlays/struct.json").let { String(it.readBytes()) }
                        .let { Json.decodeFromString<ArrayList<Data>>(it) }
                )

                return store
            }
            22 -> {
                val context = component.appModule.context
                checkNonNullProvisionValue(context)

                val store = ObserverRegistry()

                store.entries.putAll(
                    context.assets.open("overlays/skins.json").let { String(it.readBytes()) }
                        .let { Json.decodeFromString<ArrayList<SkinDetails>>(it) }.associateBy { it.id }
                )

                return store
            }
            23 -> {
                val context = component.appModule.context
                checkNonNullProvisionValue(context)

                val store = TypefaceCache()

                // Each key in fonts_keys becomes a font resource name by lowercasing and turning
                // spaces into underscores; for example, "My Font" becomes my_font. That name is
                // then looked up in this package.
                context.resources.getStringArray(R.array.fonts_keys).forEach {
                    // lowercase() uses the invariant locale, so the resource name does not depend
                    // on the device language.
                    val resourceName: String = it
                        .lowercase()

                        .replace(' ', '_')

                    val resourceId = context.resources.getIdentifier(
                        resourceName,
                        "font",
                        context.packageName
                    )

                    var typeface: Typeface? = null

                    // getIdentifier returns 0 when no such font resource exists, so that key gets
                    // no typeface and is skipped.
                    if (resourceId != 0) {
                        try {
                            typeface = androidx.core.content.res.ResourcesCompat.getFont(context, resourceId)
                        } catch (e: Resources.NotFoundException) {
                            // do nothing
                        }
                    }

                    if (typeface != null) {
                        // The cache holds only keys whose typeface loaded, and it is keyed by the
                        // original entry from fonts_keys, not by the resource name.
                        store.typefaces[it] = typeface
                    }
                }

                return store
            }
            24 -> {
                val appDatabase = component.appDatabase.get() as AppDatabase

                val userTextDao = appDatabase.userTextDao()

                checkNonNullProvisionValue(userTextDao)

                return userTextDao
            }
            25 -> {
                val appDatabase = component.appDatabase.get() as AppDatabase

                val mediaDetailsDao = appDatabase.mediaDetailsDao()

                checkNonNullProvisionValue(mediaDetailsDao)

                return mediaDetailsDao
            }
            26 -> {
                val appDatabase = component.appDatabase.get() as AppDatabase

                val dayInfoDao = appDatabase.dayInfoDao()

                checkNonNullProvisionValue(dayInfoDao)

                return dayInfoDao
            }
            else -> throw AssertionError(providerId)
        }
    }

    /**
     * Returns the default shared preferences of the application. The platform hands back the same
     * preferences object on repeated calls with the same context.
     */
    companion object {
        /** The app's default shared preferences (MainFragment's onboarding flag). */
        @JvmStatic
        fun createPreferences(context: android.content.Context): android.content.SharedPreferences =
            androidx.preference.PreferenceManager.getDefaultSharedPreferences(context)
    }
}
