/*
 * Hides the share and remove entries of a gallery toolbar's menu; hide changes only their
 * visibility, so the items stay in the menu.
 */
package app.editor2

import app.binding.GalleryBinding
import androidx.appcompat.widget.Toolbar
import mobi.cylerix.gpstimecamera.R

class MenuItemHider(private val holder: GalleryBinding) {

    /**
     * Each item is hidden only if it exists.
     */
    fun hide() {
        val toolbar = holder.toolbar
        val share1 = toolbar.menu.findItem(R.id.action_share)
        if (share1 != null) share1.isVisible = false
        val remove = toolbar.menu.findItem(R.id.action_remove)
        if (remove != null) remove.isVisible = false
    }

}
