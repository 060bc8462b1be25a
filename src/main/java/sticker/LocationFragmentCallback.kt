/*
 * Location callback whose behavior depends on kind. With kind 1 the source is an activity, and its
 * no-location fragment is removed when a provider becomes available. With kind 0 the source is an
 * AppScope, and its shared location value receives each update.
 */
package sticker

import android.location.Location
import androidx.fragment.app.Fragment
import app.location.LocationCallback
import app.settings.BaseActivity
import app.sticker.NoLocationFragment

internal class LocationFragmentCallback(
    private val source: Any,
    private val kind: Int,
) : LocationCallback {

    /** A fix provider came back: the no-location notice goes away. */
    override fun onLocationAvailable() = removeFragment()

    fun removeFragment() {
        when (kind) {
            // Looks the fragment up by its class-name tag and does nothing when none is attached.
            // commit() schedules the removal rather than applying it at once.
            1 ->
                {val fragment: Fragment? = (source as BaseActivity).supportFragmentManager
                    .findFragmentByTag(NoLocationFragment::class.java.name)
                if (fragment != null) {
                    val fragmentManager = source.supportFragmentManager
                    val fragmentTransaction = fragmentManager.beginTransaction()
                    fragmentTransaction.remove(fragment)
                    fragmentTransaction.commit()
                }}
            0 -> { }
            else -> {  }
        }
    }

    override fun onLocationChanged(location: Location) {
        when(kind) {
            0 -> { (source as AppScope).liveData.location.value = location }
            1 -> { }
        }
    }
}
