/*
 * Tracks network connectivity for a lifecycle owner as a broadcast receiver. On resume it samples
 * the active network into connected and registers for connectivity-change broadcasts; on pause it
 * unregisters. Each broadcast recomputes availability. Only when that differs from connected does
 * it update the flag and tell every listener whether the network is available or lost.
 */
package app.location

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.core.content.ContextCompat as AppCompatDrawables

class NetworkMonitor(
    val context: Context
) : BroadcastReceiver(), LifecycleObserver {
    var connected = false
    val connectivityManager: ConnectivityManager
    val listeners = ArrayList<NetworkCallback>()

    init {
        connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        println("MyNetworkManager.onPause")
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException, for
            // example on a pause with no earlier resume. It is printed and ignored.
            context.unregisterReceiver(this)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        println("MyNetworkManager.onReceive: intent.action = " + intent.action)
        if ("android.net.conn.CONNECTIVITY_CHANGE" == intent.action) {
            val info = connectivityManager.activeNetworkInfo
            // A network that is still connecting already counts as available.
            val available = if (info != null && info.isConnectedOrConnecting) {
                true
            } else {
                false
            }
            println("MyNetworkManager.onReceive: available = $available")
            // Repeated broadcasts with an unchanged state notify nobody.
            if (available && !connected) {
                println("MyNetworkManager.onAvailable")
                connected = true
                notifyListeners(info)
            } else {
                if (!available && connected) {
                    println("MyNetworkManager.onLosing")
                    connected = false
                    notifyListeners(info)
                }
            }
        }
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        println("MyNetworkManager.onResume")
        val info = connectivityManager.activeNetworkInfo
        // Refreshing connected before registering means the first broadcast is compared with the
        // current state, and no listener is notified at resume itself.
        connected = info != null && info.isConnectedOrConnecting
        val filter = IntentFilter()
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
        AppCompatDrawables.registerReceiver(context, this, filter, 4)
    }

    /**
     * Called only after connected has changed. Each listener gets available or lost according to
     * the new value.
     */
    fun notifyListeners(info: NetworkInfo?) {
        val iterator = listeners.iterator()
        while (iterator.hasNext()) {
            val listener = iterator.next()
            if (connected) {
                listener.onNetworkAvailable()
            } else {
                listener.onNetworkLost()
            }
        }
    }
}
