// Stand-in for FirebaseUI Auth's AuthMethodPickerActivity (not served here): the screen listing the sign-in providers.
package com.firebase.ui.auth.ui.idp;

import com.firebase.ui.auth.ui.HelperActivityBase;

public class AuthMethodPickerActivity extends HelperActivityBase {
}
