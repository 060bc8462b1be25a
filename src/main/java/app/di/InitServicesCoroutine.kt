package app.di

import android.app.Application
import android.content.Context
import apptentive.com.android.feedback.Apptentive
import apptentive.com.android.feedback.ApptentiveConfiguration
import app.notification.ImageLoader
import com.batch.android.callbacks.o_2
import com.facebook.w_2
import com.google.firebase.messaging.FirebaseMessaging
import mobi.cylerix.photoweather.application.MyApplication
import app.session2.AppScope

/**
 * Initializes third-party services.
 */
class InitServicesCoroutine(val context: Context, val application: Application, val app: MyApplication) {
    fun initServices() {
        ImageLoader.getInstance().appScope = AppScope(context)
        Apptentive.register(
                application,
                ApptentiveConfiguration(
                    com.facebook.appevents.h_2.j(""),
                    com.facebook.appevents.h_2.j("")
                )
            )
            FirebaseMessaging.getInstance().e()
                .addOnCompleteListener(o_2(app, 6))
            w_2.f = com.facebook.appevents.h_2.j("")
            w_2.j(app)
            com.facebook.appevents.l_2.b
            com.facebook.appevents.m_2.c.q(application, null)
    }
}
