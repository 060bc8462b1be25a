/*
 * Reacts to ad load events for the editor: Requested shows the loading overlay and spinner, any
 * other event hides overlays, and Dismissed also shows a snackbar when shouldReset is set.
 */
package editor

import ads.LoadEvent
import ads.AdLoadEvent
import android.view.View

internal class AdStateHandler(
    private val fragment: EditorFragment,
    private val shouldReset: Boolean
) : (AdLoadEvent) -> Unit {
    override fun invoke(adState: AdLoadEvent) {
        if (adState == LoadEvent.Requested) {
            fragment.binding?.adLoadingOverlay?.visibility = View.VISIBLE
            fragment.binding?.adLoadingProgress?.visibility = View.VISIBLE
        } else {
            fragment.hideOverlays()

            if (adState == LoadEvent.Dismissed) if (shouldReset) fragment.showNoOverlaySnackbar()
        }
    }
}
