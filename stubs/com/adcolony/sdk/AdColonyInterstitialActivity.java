// Stand-in for AdColony SDK's AdColonyInterstitialActivity (not served): the activity that shows an ad; no ad is ever shown.
package com.adcolony.sdk;

import android.app.Activity;

public class AdColonyInterstitialActivity extends Activity {
    /** Closes the ad. */
    public void e() {
        finish();
    }
}
