package app.weather3

import org.junit.rules.ExternalResource
import weatherserver.WeatherServer

/** The local weather stand-in for one test: the app's weather URLs point at it while the test runs. */
class LocalWeather : ExternalResource() {
    lateinit var server: WeatherServer

    override fun before() {
        server = WeatherServer(0)
        System.setProperty("weather.foreca.url", "http://127.0.0.1:${server.port()}/")
        System.setProperty("weather.wwo.url", "http://127.0.0.1:${server.port()}/")
    }

    override fun after() {
        server.stop()
        System.clearProperty("weather.foreca.url")
        System.clearProperty("weather.wwo.url")
    }
}
