/*
 * Handles two callbacks for MainFragment: an activity result that recreates the host activity on
 * RESULT_OK, and a finished check that, when passed, sends subscription, network, location and
 * user data to Apptentive before opening its message center.
 */
package editor

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import apptentive.com.android.feedback.Apptentive
import apptentive.com.android.feedback.BooleanCallback
import com.google.firebase.auth.FirebaseAuth

class MainFragmentCallback(private val fragment: MainFragment) : ActivityResultCallback<ActivityResult>, BooleanCallback {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            fragment.activity?.recreate()
        }
    }

    override fun onFinish(passed: Boolean?) {
        if (!passed!!)
            return

        Apptentive.addCustomDeviceData("subscriber", fragment.billingRepository.isSubscribed)
        Apptentive.addCustomDeviceData("network available", fragment.networkManager.connected)
        Apptentive.addCustomDeviceData("location available", fragment.myLocationManager.providerEnabled)
        // With no last known location, one location entry of unknown is sent instead of latitude
        // and longitude.
        fragment.myLocationManager.getBestLastKnownLocation()?.let {
            Apptentive.addCustomDeviceData("latitude", it.latitude)
            Apptentive.addCustomDeviceData("longitude", it.longitude)
        } ?: Apptentive.addCustomDeviceData("location", "unknown")

        // Falls back to unknown when no Firebase user is signed in.
        Apptentive.addCustomDeviceData(
            "uid",
            FirebaseAuth.getInstance().currentUser?.uid ?: "unknown"
        )

        Apptentive.showMessageCenter()
    }
}
