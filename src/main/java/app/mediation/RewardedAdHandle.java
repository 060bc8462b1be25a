/*
 * Holds only the callback, a public mutable field that stays null until someone assigns it.
 */
package app.mediation;

import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;

/** A loaded rewarded ad and the mediation callback it reports to. */
public class RewardedAdHandle {
    public MediationRewardedAdCallback callback;
}
