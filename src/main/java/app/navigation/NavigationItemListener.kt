/*
 * Routes drawer selections. The drawer closes first; the chosen item then launches an activity for
 * a result, asks Apptentive about its message center, or shows a two-item dialog. Unknown ids
 * return false, so the menu treats the selection as unhandled.
 */
package app.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.MenuItem
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import apptentive.com.android.feedback.Apptentive
import com.batch.android.c0.j_2
import com.google.android.material.navigation.NavigationView
import editor.MainFragment
import editor.MainFragmentCallback
import mobi.cylerix.gpstimecamera.R
import mobi.cylerix.gpstimecamera.databinding.FragmentMainBinding
import mobi.cylerix.photoweather.presentation.ui.activities.SettingsActivity

/**
 * Drawer items of MainFragment: settings (its result recreates the activity through
 * MainFragmentCallback), feedback (Apptentive message center), rating and privacy policy / terms.
 */
class NavigationItemListener(
    private val binding: FragmentMainBinding,
    private val settingsLauncher: ActivityResultLauncher<Intent>,
    private val context: Context,
    private val fragment: MainFragment,
    private val rateLauncher: ActivityResultLauncher<Intent>
) : NavigationView.OnNavigationItemSelectedListener {

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Closes on every selection, including an id the listener does not handle.
        binding.drawerLayout.closeDrawer(Gravity.LEFT)
        when (item.itemId) {
            // The settings result is delivered to whatever callback settingsLauncher was
            // registered with.
            R.id.nav_settings -> settingsLauncher.launch(Intent(context, SettingsActivity::class.java))
            // Apptentive answers this check asynchronously, and MainFragmentCallback receives the
            // answer for the fragment.
            R.id.nav_feedback -> Apptentive.canShowMessageCenter(MainFragmentCallback(fragment))
            // An installed store app resolves the market: scheme, and the listing id is the
            // running app's package name.
            R.id.nav_rate -> rateLauncher.launch(
                Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName))
            )
            // j_2 kind 2 opens the privacy policy for item 1 and the terms for item 0.
            R.id.nav_privacy -> AlertDialog.Builder(context)
                .setItems(
                    arrayOf(context.getString(R.string.terms_of_use), context.getString(R.string.privacy_policy)),
                    j_2(2, fragment, context)
                )
                .show()
            else -> return false
        }
        // Every branch except else reaches this line, so an item counts as handled even though its
        // launch or dialog finishes later.
        return true
    }
}
