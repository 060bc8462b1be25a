// Stand-in for the AdMob mediation adapter base (com.google.ads.mediation, not served by any registry).
package com.google.ads.mediation;

import com.google.android.gms.ads.mediation.MediationInterstitialAdapter;

public abstract class AbstractAdViewAdapter implements MediationInterstitialAdapter {}
