// Stand-in for FirebaseUI Auth's EmailLinkCatcherActivity (not served here): the screen that catches an email sign-in link; n finishes it with a result.
package com.firebase.ui.auth.ui.email;

import android.content.Intent;
import com.firebase.ui.auth.ui.HelperActivityBase;

public class EmailLinkCatcherActivity extends HelperActivityBase {
    /** Intent flags the screen starts with (none). */
    public static int m;

    /** Finishes with resultCode and data. */
    public void n(int resultCode, Intent data) {
        setResult(resultCode, data);
        finish();
    }
}
