/*
 * Sets up third-party services in one synchronous call: it gives the image loader an app scope,
 * registers Apptentive, hands a Firebase messaging task result to Apptentive's push integration,
 * and starts the Facebook SDK and its app-event logging. The steps run in the written order on the
 * calling thread. Only the Firebase step finishes later, through its completion listener.
 */
package app.di

import android.app.Application
import android.content.Context
import apptentive.com.android.feedback.Apptentive
import apptentive.com.android.feedback.ApptentiveConfiguration
import app.notification.ImageLoader
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.messaging.FirebaseMessaging
import mobi.cylerix.photoweather.application.MyApplication
import app.session2.AppScope

/**
 * Initializes third-party services.
 */
class InitServicesCoroutine(val context: Context, val application: Application, val app: MyApplication) {
    fun initServices() {
        // The image loader singleton gets its scope first, before any of the SDK registrations
        // below run.
        ImageLoader.getInstance().appScope = AppScope(context)
        // Both configuration strings come from the same helper that supplies the Facebook
        // application id further down.
        Apptentive.register(
                application,
                ApptentiveConfiguration(
                    com.facebook.appevents.h_2.j(""),
                    com.facebook.appevents.h_2.j("")
                )
            )
            // The listener acts only on success, and it casts the task result to String. A failed
            // task is dropped without a retry or a log.
            FirebaseMessaging.getInstance().e()
                // The token goes to Apptentive's push integration (kind 6 of com.batch.android.n0.o_2).
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) Apptentive.setPushNotificationIntegration(app, 0, task.result as String)
                }
            // The application id is set before sdkInitialize is called, so initialization runs
            // with this id in place.
            FacebookSdk.setApplicationId(com.facebook.appevents.h_2.j(""))
            FacebookSdk.sdkInitialize(app)
            AppEventsLogger.Companion
            AppEventsLogger.activateApp(application, null)
    }
}
