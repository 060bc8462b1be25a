/*
 * Holds the latest sign-in outcome as a Resource, replaced by each handler call through setResult.
 */
package auth

import com.google.android.gms.auth.api.credentials.Credential
import resources.Resource

/** Signs in with a Smart Lock credential; the outcome is published as a [Resource]. */
open class CredentialSignInHandler {
    var result: Resource<*>? = null
        private set

    open fun handleCredential(credential: Credential?) {
        // A null credential is still wrapped as a success here.
        setResult(Resource.success(credential))
    }

    fun setResult(resource: Resource<*>) {
        result = resource
    }

    /** No saved credential (or none could be read): the normal sign-in flow goes on. */
    open fun onNoCredential() {
        setResult(Resource.failure(null))
    }
}
