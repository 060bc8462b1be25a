/*
 * Requested only shows the overlay. Every other event first hides it, then saves with request.type
 * if the ad was dismissed while hasAdsSupport is true, or if loading failed. A Dismissed event
 * with hasAdsSupport false or null, and any other event, saves nothing.
 */
package editor

import ads.AdLoadEvent
import ads.LoadEvent
import android.view.View

/**
 * Rewarded-ad callback of the editor's save request: Requested shows the loading overlay, any other
 * event hides it. The media is saved when the ad is dismissed after the reward was earned, or when
 * no ad could be loaded.
 */
internal class RewardedAdHandler(
    private val fragment: EditorFragment,
    private val request: CreateShotRequest
) : (AdLoadEvent) -> Unit {
    override fun invoke(adState: AdLoadEvent) {
        if (adState == LoadEvent.Requested) {
            fragment.binding?.adLoadingOverlay?.visibility = View.VISIBLE
            fragment.binding?.adLoadingProgress?.visibility = View.VISIBLE
            return
        }
        fragment.hideOverlays()
        val rewarded = adState == LoadEvent.Dismissed && fragment.adsRepository.hasAdsSupport.value == true
        if (rewarded || adState == LoadEvent.FailedToLoad) {
            fragment.saveMedia(request.type)
        }
    }
}
