/*
 * One lookup: implementers must return a non-null string, even for a null key.
 */
package app.remoteconfig

/** The app's view of the remote configuration: string values by key. */
interface RemoteConfig {
    fun getString(key: String?): String
}
