// Stand-in for Google Mobile Ads SDK (com.google.android.gms.ads, not served by any registry): no ad is ever served.
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.rewarded.RewardItem;

/** Callbacks of a mediated rewarded ad. */
public interface MediationRewardedAdCallback {
    /**
     * Only two callbacks here; the SDK's rewarded callback also reports video start and failure to
     * show.
     */
    void onVideoComplete();

    void onUserEarnedReward(RewardItem rewardItem);
}
