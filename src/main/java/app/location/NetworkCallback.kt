/*
 * Both methods do nothing by default, so implementers override only what they need.
 */
package app.location

/** Told by NetworkMonitor when the connected state flips. */
interface NetworkCallback {
    fun onNetworkAvailable() {}
    fun onNetworkLost() {}
}
