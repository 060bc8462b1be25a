package com.applovin.impl

import android.content.Intent
import android.view.MenuItem
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import mobi.cylerix.gpstimecamera.R
import mobi.cylerix.photoweather.presentation.ui.activities.SettingsActivity

/**
 * Toolbar menu click handler of the editor (kind 9); it holds the owner and the helpers it acts
 * with. Kind 9: the settings item opens SettingsActivity through the owner's content launcher
 * (`second`), whose result o_2 kind 2 handles. The panel navigator (`first`) and the gallery pick
 * launcher (`third`) start no item: the first commit shows no item for them. Other items are left
 * to the default handling.
 */
class rw(
    val owner: Any?,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int
) : Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (kind != 9 || item.itemId != R.id.action_settings) return false
        val fragment = owner as Fragment
        @Suppress("UNCHECKED_CAST")
        (second as ActivityResultLauncher<Intent>).launch(Intent(fragment.requireContext(), SettingsActivity::class.java))
        return true
    }
}
