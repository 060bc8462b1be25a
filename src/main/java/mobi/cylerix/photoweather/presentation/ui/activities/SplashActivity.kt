/*
 * Start-up activity whose onCreate stores results in static fields of ti.a_2, requests the
 * Firebase Messaging token, then starts MainActivity and finishes. An IOException and a
 * RuntimeException from that setup are handled separately, so neither stops the hand-off. Its
 * component manager is created lazily under double-checked locking and first requested when the
 * context becomes available. The view model factory is wrapped by DefaultViewModelFactories.
 */
package mobi.cylerix.photoweather.presentation.ui.activities

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.facebook.appevents.h_2
import com.google.firebase.messaging.FirebaseMessaging
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import hilt.activity.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import java.io.IOException
import app.session2.d1_2
import kotlin.jvm.Volatile

class SplashActivity: AppCompatActivity(), GeneratedComponentManager<Any> {
    @JvmField
    val componentLock = Any()

    @Volatile
    @JvmField
    var componentManager: ActivityComponentManager? = null
    @JvmField
    var injected = false

    init {
        this.addOnContextAvailableListener {
            if (!injected) {
                injected = true
                generatedComponent()
            }
        }
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() {
            // View models for this activity are created through the factory returned by
            // getActivityFactory, which wraps the default one.
            val defaultViewModelProviderFactory = super.defaultViewModelProviderFactory
            return DefaultViewModelFactories.getActivityFactory(this, defaultViewModelProviderFactory)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val env = ti.c_2(
            h_2.j("Ynlzc19hZDQ0ZmVmMQ=="),
            h_2.j("NmMxOTI2ZDcwMDFiYTJjNmIxNWUxYjA4ZGI0Y2ZiOGE"))
        try {
            // remembers whether a client already existed before this one replaces it
            ti.a_2.b = ti.a_2.a != null
            ti.a_2.a = d1_2.a(this, env)
            ti.a_2.c = applicationContext
        } catch (e: IOException) {
            ti.a_2.a = null
        } catch (e: RuntimeException) {
            ti.a_2.c(e)
        }

        FirebaseMessaging.getInstance().token
            .addOnSuccessListener { }

        // Finishing right after the start keeps this activity off the back stack, so back from
        // MainActivity does not return here.
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    override fun generatedComponent(): Any {
        // The first check skips the lock once the manager exists; the second, inside the lock,
        // ensures only one manager is created when threads race.
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null)
                    componentManager = ActivityComponentManager(this as android.app.Activity)
            }
        }
        return componentManager!!.generatedComponent()
    }
}
