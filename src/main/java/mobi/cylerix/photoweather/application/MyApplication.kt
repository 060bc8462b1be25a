package mobi.cylerix.photoweather.application

import android.content.Context
import android.os.Build
import android.util.Log

import bc.z_2

import com.batch.android.Batch
import com.batch.android.BatchActivityLifecycleHelper
import com.batch.android.Config
import com.batch.android.callbacks.o_2
import com.facebook.appevents.h_2

import app.media2.d_2

import startup.DarkModeSwitchMapping
import startup.FullScreenCallback
import app.di.InitServicesCoroutine

import app.components.u_2

import ik.j1_2
import ik.v0_2

import java.lang.ref.WeakReference
import java.util.ArrayList

import app.tracking.RemoteConfig

import firebaseconfig.RemoteConfigImpl

import mediastore.MediaStoreHelper

import mobi.cylerix.gpstimecamera.R

import mp.e_2
import mp.f_2
import mp.g_2

import app.notification.ImageLoader

import cache.MemoryCache

import app.filters.PreferenceReader

import media.MediaUriProvider
import media.MediaUtils
import media.StorageUtils

import enums.EnumValues

import events.SubscriberIndex

import lifecycle.AppLifecycleCallbacks

import mediatypes.MediaType

class MyApplication : FullScreenCallback(), MediaStoreHelper {

	lateinit var injector: MediaType

	lateinit var settings: PreferenceReader

	lateinit var remoteConfig: RemoteConfig

	override fun onCreate() {
		super.onCreate()

		val appContext: Context = applicationContext
		Log.i(MediaUtils::class.java.name, "create() appLegacyFolder:" + "PhotoPlace")
		MediaUtils.appLegacyFolder = "PhotoPlace"
		MediaUtils.contextReference = WeakReference(appContext)
		Log.i(MediaUriProvider::class.java.name, "create()")
		MediaUriProvider.contextReference = WeakReference(appContext)
		Log.i(StorageUtils::class.java.name, "create()")
		StorageUtils.contextReference = WeakReference(appContext)

		z_2.n(j1_2.b, v0_2.b, InitServicesCoroutine(appContext, this, this, null), 2)

		// initialize event bus
		val builder = f_2()
		val index = SubscriberIndex()
		if (builder.b == null) {
			builder.b = ArrayList()
		}
		builder.b.add(index)
		synchronized(e_2::class.java) {
			if (e_2.r != null) {
				throw g_2("Default instance already exists. It may be only set once before it's used the first time to ensure consistent behavior.")
			}
			e_2.r = e_2(builder)
		}

		// fails early when settings have not been injected
		settings

		// remote push
		Batch.setConfig(Config(h_2.j("")))
		registerActivityLifecycleCallbacks(BatchActivityLifecycleHelper())
		Batch.Push.setManualDisplay(true)

		registerActivityLifecycleCallbacks(AppLifecycleCallbacks())

		// remote config
		val remoteConfigImpl = remoteConfig as RemoteConfigImpl
		remoteConfigImpl.firebaseRemoteConfig.g.a(0L)
				.onSuccessTask(sd.h_2.INSTANCE, d_2(22))
				.addOnCompleteListener(o_2(remoteConfigImpl, 5))

		// change theme
		val darkModeKey = settings.context.getString(R.string.key_dark_mode)
		val darkModeValue = settings.preferences.getString(darkModeKey, "2")
		val darkModeIndex = Integer.parseInt(darkModeValue ?: "2")
		val darkMode = EnumValues.values(3)[darkModeIndex]
		val darkModeCase = if (darkMode == 0) -1 else DarkModeSwitchMapping.mapping[EnumValues.ordinal(darkMode)]
		when (darkModeCase) {
			1 -> u_2.l(2)
			2 -> u_2.l(1)
			else -> {
				if (Build.VERSION.SDK_INT >= 29) {
					u_2.l(-1)
				} else {
					u_2.l(3)
				}
			}
		}
	}

	override fun onLowMemory() {
		super.onLowMemory()
		(ImageLoader.getInstance().memoryCache as MemoryCache?)?.clear()
		com.bumptech.glide.b_2.b(this).a()
	}

	override fun onTrimMemory(level: Int) {
		super.onTrimMemory(level)
		com.bumptech.glide.b_2.b(this).d(level)
	}
}
