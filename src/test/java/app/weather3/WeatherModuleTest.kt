package app.weather3

import kotlinx.coroutines.runBlocking
import mobi.cylerix.photowheater.data.util.PlaceDiskStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import weatherserver.WeatherServer
import java.text.SimpleDateFormat
import java.util.Locale

/** Job 3: weather for a place through WeatherModule's network source, against the local stand-in server. */
@RunWith(RobolectricTestRunner::class)
class WeatherModuleTest : mobi.cylerix.gpstimecamera.AppTest() {
    private val server = WeatherServer(0).also {
        System.setProperty("weather.foreca.url", "http://127.0.0.1:${it.port()}/")
        System.setProperty("weather.wwo.url", "http://127.0.0.1:${it.port()}/")
    }
    private val context = RuntimeEnvironment.getApplication()
    private val codes = ArrayList<Any?>()

    @After
    fun stop() {
        server.stop()
        System.clearProperty("weather.foreca.url")
        System.clearProperty("weather.wwo.url")
    }

    @Test
    fun currentAndPastWeatherForThePlace() = runBlocking {
        val source = WeatherModule(context, PlaceDiskStore(context)).source
        val current = source.current(40.0, 20.0) { codes.add(it) }!!.currently!!
        assertEquals(10, current.temperature)
        assertEquals("CLOUDY", current.icon)
        assertEquals("Overcast", current.summary)
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse("2024-01-15")!!
        val past = source.past(40.0, 20.0, day) { codes.add(it) }!!.currently!!
        assertEquals(2, past.temperature)
        assertEquals(listOf(200, 200), codes)
    }

    @Test
    fun rejectedRequestAndServerDownGiveNoWeather() = runBlocking {
        val source = WeatherModule(context, PlaceDiskStore(context)).source
        assertNull(source.current(95.0, 20.0) { codes.add(it) })
        assertEquals(listOf(400), codes)
        server.stop()
        assertNull(WeatherModule(context, PlaceDiskStore(context)).source.current(40.0, 20.0) { codes.add(it) })
        assertEquals(listOf(400), codes)
    }
}
