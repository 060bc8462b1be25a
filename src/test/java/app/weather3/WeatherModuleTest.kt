/*
 * Builds the weather source straight from WeatherModule and asks it about points out of range. The
 * error codes its callbacks report are collected in codes.
 */
package app.weather3

import kotlinx.coroutines.runBlocking
import mobi.cylerix.photowheater.data.util.PlaceDiskStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.text.SimpleDateFormat
import java.util.Locale

/** Job 3's error rule: a request the weather service rejects gives no weather, and its code is reported. */
@RunWith(RobolectricTestRunner::class)
class WeatherModuleTest : mobi.cylerix.gpstimecamera.AppTest() {
    @get:Rule
    val weather = LocalWeather()
    private val context = RuntimeEnvironment.getApplication()
    private val codes = ArrayList<Any?>()

    @Test
    fun rejectedRequestGivesNoWeather() = runBlocking {
        val source = WeatherModule(context, PlaceDiskStore(context)).source
        // A latitude of 95 is beyond 90.
        assertNull(source.current(95.0, 20.0) { codes.add(it) })
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse("2024-01-15")!!
        // A longitude of 200 is beyond 180.
        assertNull(source.past(40.0, 200.0, day) { codes.add(it) })
        // One 400 per call shows that each rejection reported its code exactly once.
        assertEquals(listOf(400, 400), codes)
    }
}
