/*
 * Sets up the application process. onCreate gives the application context to static media helpers
 * as weak references, starts service initialization on an IO coroutine without waiting for it, and
 * installs the default EventBus with a generated subscriber index. It then sets up push, lifecycle
 * callbacks and remote config, and applies the saved dark-mode choice. settings and remoteConfig
 * are lateinit and must be assigned before onCreate reads them, or access throws
 * UninitializedPropertyAccessException. The memory callbacks release image caches.
 */
package mobi.cylerix.photoweather.application

import android.content.Context
import android.os.Build
import android.util.Log

import com.batch.android.Batch
import com.batch.android.BatchActivityLifecycleHelper
import com.batch.android.Config
import com.facebook.appevents.h_2

import startup.DarkModeSwitchMapping
import startup.FullScreenCallback
import app.di.InitServicesCoroutine

import androidx.appcompat.app.AppCompatDelegate

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import java.lang.ref.WeakReference

import app.tracking.RemoteConfig

import firebaseconfig.RemoteConfigImpl
import firebaseconfig.firebaseRemoteConfig

import mediastore.MediaStoreHelper

import mobi.cylerix.gpstimecamera.R

import org.greenrobot.eventbus.EventBus

import app.notification.ImageLoader

import cache.MemoryCache

import app.filters.PreferenceReader

import media.MediaUriProvider
import media.MediaUtils
import media.StorageUtils

import enums.EnumValues

import events.SubscriberIndex

import lifecycle.AppLifecycleCallbacks

import app.di.AppComponent as MediaType

class MyApplication : FullScreenCallback(), MediaStoreHelper {

	lateinit var injector: MediaType

	lateinit var settings: PreferenceReader

	lateinit var remoteConfig: RemoteConfig

	override fun onCreate() {
		super.onCreate()

		val appContext: Context = applicationContext
		Log.i(MediaUtils::class.java.name, "create() appLegacyFolder:" + "PhotoPlace")
		MediaUtils.appLegacyFolder = "PhotoPlace"
		// Each helper holds only a weak reference to the application context.
		MediaUtils.contextReference = WeakReference(appContext)
		Log.i(MediaUriProvider::class.java.name, "create()")
		MediaUriProvider.contextReference = WeakReference(appContext)
		Log.i(StorageUtils::class.java.name, "create()")
		StorageUtils.appContext = WeakReference(appContext)

		MediaStoreHelper.contextRef = WeakReference(appContext)

		// GlobalScope ties this work to no lifecycle. onCreate continues while it runs, so nothing
		// below can rely on its having finished.
		GlobalScope.launch(Dispatchers.IO) { InitServicesCoroutine(appContext, this@MyApplication, this@MyApplication).initServices() }

		// initialize event bus
		// throws EventBusException when a default instance already exists
		EventBus.builder().addIndex(SubscriberIndex()).installDefaultEventBus()

		// fails early when settings have not been injected
		settings

		// remote push
		Batch.setConfig(Config(h_2.j("")))
		registerActivityLifecycleCallbacks(BatchActivityLifecycleHelper())
		Batch.Push.setManualDisplay(true)

		registerActivityLifecycleCallbacks(AppLifecycleCallbacks())

		// remote config
		val remoteConfigImpl = remoteConfig as RemoteConfigImpl
		val firebaseRemoteConfig = remoteConfigImpl.firebaseRemoteConfig
		// A minimum fetch interval of 0 always fetches from the server. Values are activated only
		// after a successful fetch, and completion is logged either way.
		firebaseRemoteConfig.fetch(0L)
				.onSuccessTask(firebaseRemoteConfig.executor) { firebaseRemoteConfig.activate() }
				.addOnCompleteListener { Log.d("RemoteConfig", "fetch: complete") }

		// change theme
		val darkModeKey = settings.context.getString(R.string.key_dark_mode)
		// The mode is stored as a numeric string with default "2", and a non-numeric value throws
		// NumberFormatException.
		val darkModeValue = settings.preferences.getString(darkModeKey, "2")
		val darkModeIndex = Integer.parseInt(darkModeValue ?: "2")
		val darkMode = EnumValues.values(3)[darkModeIndex]
		// Entry 0 maps to -1 and so falls to the else branch.
		val darkModeCase = if (darkMode == 0) -1 else DarkModeSwitchMapping.mapping[EnumValues.ordinal(darkMode)]
		when (darkModeCase) {
			// Case 1 sets MODE_NIGHT_YES (2) and case 2 sets MODE_NIGHT_NO (1).
			1 -> AppCompatDelegate.setDefaultNightMode(2)
			2 -> AppCompatDelegate.setDefaultNightMode(1)
			else -> {
				// From API 29 the default follows the system setting (-1); earlier versions use
				// MODE_NIGHT_AUTO_BATTERY (3).
				if (Build.VERSION.SDK_INT >= 29) {
					AppCompatDelegate.setDefaultNightMode(-1)
				} else {
					AppCompatDelegate.setDefaultNightMode(3)
				}
			}
		}
	}

	override fun onLowMemory() {
		super.onLowMemory()
		(ImageLoader.getInstance().memoryCache as MemoryCache?)?.clear()
		// Both image loaders drop their in-memory caches.
		com.bumptech.glide.Glide.get(this).clearMemory()
	}

	override fun onTrimMemory(level: Int) {
		super.onTrimMemory(level)
		com.bumptech.glide.Glide.get(this).trimMemory(level)
	}
}
