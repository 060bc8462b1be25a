// Stand-in for AdColony SDK's AdColonyAdViewActivity (not served): the activity that shows an ad; no ad is ever shown.
package com.adcolony.sdk;

import android.app.Activity;

public class AdColonyAdViewActivity extends Activity {
    /** Closes the ad. */
    public void e() {
        finish();
    }
}
