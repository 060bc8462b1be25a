/*
 * Starts a WeatherServer before each test and points four weather and geocoding URL system
 * properties at its port. Afterwards it stops the server and clears those properties.
 */
package app.weather3

import org.junit.rules.ExternalResource
import weatherserver.WeatherServer

/** The local weather and geocoding stand-in for one test: the app's weather and geocoding URLs point at it while the test runs. */
class LocalWeather : ExternalResource() {
    lateinit var server: WeatherServer
    private val properties = listOf("weather.foreca.url", "weather.wwo.url", "geocode.geokeo.url", "geocode.geoapify.url")

    override fun before() {
        server = WeatherServer(0)
        // The port is read back from the server, so the URLs can only be built after it starts.
        properties.forEach { System.setProperty(it, "http://127.0.0.1:${server.port()}/") }
    }

    override fun after() {
        server.stop()
        properties.forEach { System.clearProperty(it) }
    }
}
