// Stand-in for the IAB Open Measurement SDK bundled with AdColony (not served): why a view covers an ad.
package com.iab.omid.library.adcolony.adsession;

public enum FriendlyObstructionPurpose {
    VIDEO_CONTROLS,
    CLOSE_AD,
    NOT_VISIBLE,
    OTHER
}
