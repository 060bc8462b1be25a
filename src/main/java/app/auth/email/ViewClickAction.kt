/*
 * Click listener that dispatches on kind, and kinds without a branch ignore the click.
 */
package app.auth.email

import android.content.Intent
import android.provider.Settings
import android.view.View
import androidx.fragment.app.DialogFragment

/**
 * Click action selected by kind. Kind 10: the no-internet dialog opens the system's wireless
 * settings and closes.
 */
class ViewClickAction(private val kind: Int, private val target: Any, private val binding: Any?) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            10 -> {
                val dialog = target as DialogFragment
                // Started before dismiss, while the fragment is still attached, because
                // Fragment.startActivity throws once the fragment is detached.
                dialog.startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS))
                dialog.dismiss()
            }
        }
    }
}
