/*
 * Starts the app with location granted and a local weather server, then applies the weather text
 * skin through an EventBus click. weatherAt moves the simulated GPS from point to point. The test
 * then reads the current weather from the view model and the text from the skin's TextView. A unit
 * setting and a session date changed partway through take effect on the next location. Stopping
 * the server checks that no weather arrives.
 */
package app.weather3

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.widget.TextView
import app.emoji.page.OnItemClickEvent
import app.filters.PreferenceReader
import app.overlay.Overlay
import app.filters.SessionPrefs
import editor.CameraFragment
import mobi.cylerix.photoweather.presentation.ui.activities.MainActivity
import mobi.cylerix.photoweather.presentation.ui.activities.SplashActivity
import mobi.cylerix.gpstimecamera.R
import mobi.cylerix.photowheater.data.weather.models.WeatherDataCurrent
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Locale

/** Job 3 from the app's start: with a location, the camera page gets the weather of each place and of a picked day, and its weather skin shows it. */
@RunWith(RobolectricTestRunner::class)
class WeatherForPlaceTest : mobi.cylerix.gpstimecamera.AppTest() {
    @get:Rule
    val weather = LocalWeather()

    @Test
    fun startedAppGetsWeatherOfEachPlace() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val camera = find(main.supportFragmentManager, CameraFragment::class.java)!!
        // The skin catalog's third row: the weather text skin.
        val skin = main.dataViewModel.defaultOverlays[2] as Overlay
        // Posting the item click on the default EventBus applies the skin without going through
        // the catalog's views.
        EventBus.getDefault().post(OnItemClickEvent(skin.attributes["skinId"]!!, skin.attributes))
        // Written as a lambda so that each call reads the text at that moment; single() fails if
        // more than one TextView sticker exists.
        val shown = { camera.stickerManager.stickerByView.keys.filterIsInstance<TextView>().single().text.toString() }

        val athens = weatherAt(main, 40.0, 20.0)!!
        assertEquals(listOf<Any?>(10, "Overcast", "CLOUDY"), listOf(athens.temperature, athens.summary, athens.icon))
        assertEquals("10°C Overcast", shown())
        val sydney = weatherAt(main, -33.9, 151.2)!!
        assertEquals(listOf<Any?>(13, "Light rain", "RAIN"), listOf(sydney.temperature, sydney.summary, sydney.icon))
        assertEquals("13°C Light rain", shown())

        // Imperial units (settings key_system_unit "1") show the temperature in °F from the next weather on.
        PreferenceReader(app).preferences.edit().putString(app.getString(R.string.key_system_unit), "1").commit()
        // A date set by hand (as the date/place dialog stores it) gets that day's weather.
        SessionPrefs(app).setSessionDate(SimpleDateFormat("yyyy-MM-dd", Locale.US).parse("2024-01-15")!!)
        val winter = weatherAt(main, 40.0, 20.0)!!
        assertEquals(listOf<Any?>(2, "Thin high clouds", "PARTLY_CLOUDY"), listOf(winter.temperature, winter.summary, winter.icon))
        // 2 °C is 35.6 °F, which is shown rounded as 36.
        assertEquals("36°F Thin high clouds", shown())

        weather.server.stop()
        // With the server stopped, weatherAt waits its full 5 s and returns null.
        assertNull(weatherAt(main, -33.9, 151.2))
    }

    /** Moves the device to the point; the activity's location listener asks for the weather there. */
    private fun weatherAt(main: MainActivity, latitude: Double, longitude: Double): WeatherDataCurrent? {
        val model = main.dataViewModel
        // Cleared first, so the loop below sees only the answer for this location.
        model.weatherData.value = null
        val fix = Location(LocationManager.GPS_PROVIDER).apply { this.latitude = latitude; this.longitude = longitude; time = System.currentTimeMillis() }
        shadowOf(main.application.getSystemService(LocationManager::class.java)).simulateLocation(fix)
        // The wait is measured in real time, not looper time, because the request runs off the
        // main thread; the loop idles the main looper and sleeps 20 ms between checks, for up to 5
        // s.
        val until = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            model.weatherData.value?.let { return it.currently }
            Thread.sleep(20)
        }
        return null
    }
}
