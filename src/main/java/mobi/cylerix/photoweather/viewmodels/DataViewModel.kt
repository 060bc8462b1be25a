package mobi.cylerix.photoweather.viewmodels

import sensors.SensorData
import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.fonts.TypefaceCache
import app.analytics.AnalyticsRegistry
import app.location.LocationMonitor
import fo.CameraState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mobi.cylerix.photowheater.data.weather.models.WeatherData
import viewmodel.tasks.DataViewModelCallback
import viewmodel.tasks.GeocodePlaceCoroutine
import app.misc.MapViewModel
import android.preference.PreferenceManager
import app.dispatch.CameraTopPanelBinding
import mobi.cylerix.gpstimecamera.R
import app.places.PlacesSynchronizer
import app.weather3.WeatherModule
import app.snowfall.ParticleManager
import app.filters.SessionPrefs
import java.util.Date

class DataViewModel(
    application: Application,
    val analyticsCenter: AnalyticsRegistry,
    val placesRepository: PlacesSynchronizer,
    val weatherRepository: WeatherModule,
    val myLocationManager: LocationMonitor,
    val typefaceCache: TypefaceCache,
) : AndroidViewModel(application) {
    private val requestState = MutableLiveData<Any?>(null)

    init {
        // Allocated but never stored.
        LinkedHashMap<Any?, Any?>()
    }

    /**
     * Keyed by request code. Entries are only added, never removed, so the map grows with each
     * distinct code while the view model lives.
     */
    private val liveDataCache = LinkedHashMap<String, LiveData<*>>()

    val loader: ParticleManager = ParticleManager()

    /**
     * Seeded from shared preferences. The skin set falls back to its resource default, and the
     * skeleton id falls back to an empty string.
     */
    val skinSettings: CameraState = run {
        val x = CameraState(application)
        val sharedPreferences = application.getSharedPreferences(
            PreferenceManager.getDefaultSharedPreferencesName(application),
            Context.MODE_PRIVATE,
        )
        x.activeSkinId.setValue(
            sharedPreferences.getString(
                application.getString(R.string.selected_skin_set_key),
                application.getString(R.string.default_skin_set_id),
            )
        )
        x.activeSkeletonId.setValue(
            sharedPreferences.getString(
                application.getString(R.string.selected_skin_key),
                "",
            )
        )
        x
    }

    val cameraState: CameraState get() = skinSettings

    val throttle = CameraTopPanelBinding(7)

    val typeface by lazy(MapViewModel(application, 12))

    /**
     * Repeat calls with the same code return the same cached LiveData instead of mapping the
     * repository source again.
     */
    fun getWeatherData(requestCode: String): LiveData<*> =
        liveDataCache.getOrPut(requestCode) {
            placesRepository.placesCache.getLiveData(requestCode).map(DataViewModelCallback(this, 0))
        }

    fun fetchWeather(latitude: Double, longitude: Double, requestCode: String) {
        // Writes the coordinates to standard output on every call.
        println("MyViewModel.fetch: $latitude, $longitude")
        viewModelScope.launch(Dispatchers.IO) { GeocodePlaceCoroutine(this@DataViewModel, requestCode, latitude, longitude).invoke(this) }
        // A date the user set more than an hour back gets that day's weather (as CameraBottomPanelFragment decides).
        val session = SessionPrefs(getApplication())
        val date = session.getSessionDate()
        val past = session.isDateFromUser() && date.before(Date(System.currentTimeMillis() - 3_600_000))
        viewModelScope.launch {
            val source = weatherRepository.source
            weatherData.value = if (past) source.past(latitude, longitude, date, DataViewModelCallback(this@DataViewModel, 2))
            else source.current(latitude, longitude, DataViewModelCallback(this@DataViewModel, 1))
        }
    }

    /** Current weather of the last fetched point (null until it arrives or when the request fails). */
    val weatherData = MutableLiveData<WeatherData?>(null)

    /** Skins (app.overlay.Overlay items) of the active skin set, listed by the sticker skin catalog. */
    val stickerSkins = MutableLiveData<List<Any>>(emptyList())

    val locationManager: LocationMonitor get() = myLocationManager

    fun requestWeatherData(latitude: Double, longitude: Double, requestCode: String) = fetchWeather(latitude, longitude, requestCode)

    fun requestWeatherInfo(latitude: Double, longitude: Double, requestCode: String) = fetchWeather(latitude, longitude, requestCode)

    /** Language of the weather texts: the signed-in user's or the device's (MainActivity). */
    var language: String = "en"

    fun getLanguage(code: String?) { language = code ?: language }

    /** The places saved on disk, loaded into the cache at start and written back on stop. */
    val localDataSource: PlacesSynchronizer get() = placesRepository

    suspend fun loadLocalData() = placesRepository.syncPlaces()

    var source: String? = null

    var mode: Int = 0

    var updatedAt: Long = 0L

    /** The overlays a new composition starts with: the skins of the active skin set. */
    val defaultOverlays: List<Any> get() = stickerSkins.value ?: emptyList()

    /** The chosen template (skin); kept in the camera state with the skin set. */
    var selectedSkinId: String?
        get() = skinSettings.activeSkeletonId.value
        set(value) {
            skinSettings.activeSkeletonId.value = value
        }

    /** Latest sensor values shown by sensor stickers and stored with each picture. */
    val sensorData = SensorData()
    val photoData get() = sensorData
    val measurements get() = sensorData

    companion object
}
