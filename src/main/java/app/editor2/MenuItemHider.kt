package app.editor2

import app.ad.SignalHolder
import androidx.appcompat.widget.Toolbar
import mobi.cylerix.gpstimecamera.R

class MenuItemHider(private val holder: SignalHolder) {

    /**
     * holder.context must be a Toolbar, or the cast throws. Each item is hidden only if it exists.
     */
    fun hide() {
        val toolbar = holder.context as Toolbar
        val share1 = toolbar.menu.findItem(com.applovin.mediation.R.id.action_share)
        if (share1 != null) share1.isVisible = false
        val remove = toolbar.menu.findItem(R.id.action_remove)
        if (remove != null) remove.isVisible = false
    }

}
