/*
 * Reads string parameters from a Firebase Remote Config instance and applies its fetch settings
 * once, when the object is constructed. Initializers run in declaration order, so remoteConfig is
 * set before init uses it.
 */
package app.tracking

import android.util.Log
import app.configs.ConfigValues
import app.coroutines.FirebaseApp
import app.firebase.FirebaseRemoteConfig
import app.firebase.RemoteConfigComponent
import app.settings.ConfigSettings
import com.facebook.internal.b0_2
import com.google.android.gms.tasks.Tasks

class RemoteConfig : app.remoteconfig.RemoteConfig {

	companion object {
		private const val TAG = "RemoteConfig"
	}

	private val entries: MutableList<Any> = mutableListOf()

	override fun getString(key: String?): String {

		// Activated values win over the defaults; listeners are only told about activated ones
		val value: String? = remoteConfig.configValues.let { configValues ->

			ConfigValues.getStringFromCache(
				configValues.activatedCache,
				key
			)?.also {
				configValues.callListeners(
					ConfigValues.getConfigsFromCache(configValues.activatedCache),
					key
				)
			} ?: ConfigValues.getStringFromCache(
				configValues.defaultsCache,
				key
			)
		}

		// When a key is in neither cache, a warning is logged and the empty string is returned, so
		// callers cannot tell it apart from a stored empty value.
		if (value == null) {
			Log.w(
				"FirebaseRemoteConfig",
				String.format("No value of type '%s' exists for parameter key '%s'.", "String", key)
			)
		}

		return (value ?: "").also {
			Log.d(
				TAG,
				"getString($key)=$it"
			)
		}
	}

	val remoteConfig: FirebaseRemoteConfig =
		FirebaseApp.getInstance()
			.get(RemoteConfigComponent::class.java)
			.get("firebase")

	init {

		remoteConfig.apply {

			// Tasks.call returns at once, and the constructor does not wait for the submitted task
			// to finish.
			Tasks.call(
				this.executor,
				b0_2(
					4,
					remoteConfig,
					ConfigSettings(
						ConfigSettings(6).apply {
							// 3600 seconds, so fetches are allowed at most once an hour.
							setMinimumFetchIntervalInSeconds(3600L)
						},
						0
					)
				)
			)
		}
	}
}
