/*
 * Base token source: getToken completes at once with a null token unless a subclass overrides it.
 */
package tokens

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/** Hands out auth tokens; [tokenCounter] moves on whenever the signed-in user changes. */
open class TokenProvider {
    @JvmField
    var tokenCounter: Int = 0

    open fun getToken(): Task<String?> = Tasks.forResult(null)
}
