/*
 * Holds one process-wide upload session. initSession must run before transformedEvents is read,
 * since the lateinit property throws until it is set. Each call replaces the sender and starts an
 * empty event list.
 */
package app.events

import com.facebook.LoggingBehavior
import com.facebook.FacebookSdk
import com.facebook.internal.Logger
import media.ListUtils

object EventUploader {
	var sender: ColorPickerDialog? = null
	lateinit var transformedEvents: List<Any?>
	var sendCount: Int = 0
	val successCodes: HashSet<Int> = ListUtils.toHashSet(arrayOf(200, 202))
	val retryCodes: HashSet<Int> = ListUtils.toHashSet(arrayOf(503, 504, 429))

	fun initSession(name: String?, url: String, packageName: String?) {
		Logger.Companion
		FacebookSdk.isLoggingBehaviorEnabled(LoggingBehavior.APP_EVENTS)
		sender = ColorPickerDialog(name, url, packageName)
		transformedEvents = ArrayList()
	}
}
