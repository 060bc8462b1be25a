/*
 * Holds a credential and the last outcome; result stays null until setResult replaces it, which is
 * the only way to change it from outside.
 */
package smartlock

import com.google.android.gms.auth.api.credentials.Credential
import resources.Resource

/** Saves a credential to Smart Lock and publishes the outcome. */
class SmartLockViewModel(var credential: Credential?) {
    var result: Resource<*>? = null
        private set

    fun setResult(resource: Resource<*>) {
        result = resource
    }
}
