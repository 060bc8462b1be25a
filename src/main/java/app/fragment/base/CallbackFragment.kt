/*
 * Wraps the attach context in a locale context from StorageUtils, then requires the hosting
 * activity to implement MainHost, imported here as FragmentCallback. Otherwise attaching throws a
 * ClassCastException naming the context.
 */
package app.fragment.base

import android.content.Context
import app.navigation.BackStackFragment
import hosts.MainHost as FragmentCallback
import media.StorageUtils

open class CallbackFragment : BackStackFragment() {

    override fun onAttach(context: Context) {
        super.onAttach(StorageUtils.createLocaleContext(context, null))
        // The hosting activity has to implement FragmentCallback.
        try {
            requireActivity() as FragmentCallback
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement FragmentCallback")
        }
    }
}
