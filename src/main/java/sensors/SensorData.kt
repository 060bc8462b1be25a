/*
 * Holds one MutableLiveData per reading, each typed Any? so that any value can be posted, and
 * readers must cast to whatever the writer stored. None holds a value until it is first set.
 */
package sensors

import androidx.lifecycle.MutableLiveData

/**
 * Latest values shown by sensor stickers (AppScope writes them, app.display.format observers read
 * them). time holds epoch milliseconds as a Long.
 */
class SensorData {
    val location = MutableLiveData<Any?>()
    val time = MutableLiveData<Any?>()
    val altitude = MutableLiveData<Any?>()
    val pressure = MutableLiveData<Any?>()
    val humidity = MutableLiveData<Any?>()
    val temperature = MutableLiveData<Any?>()
    val azimuth = MutableLiveData<Any?>()
    val places = MutableLiveData<Any?>()
    val luminance = MutableLiveData<Any?>()
}
