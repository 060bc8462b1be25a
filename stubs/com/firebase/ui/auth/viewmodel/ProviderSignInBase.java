// Stand-in for FirebaseUI Auth's ProviderSignInBase (not served here): starts signing in with one identity provider. No provider signs in here.
package com.firebase.ui.auth.viewmodel;

import com.firebase.ui.auth.ui.HelperActivityBase;
import com.google.firebase.auth.FirebaseAuth;

public class ProviderSignInBase {
    /** Starts signing in with providerId; no provider is available here, so nothing starts. */
    public void startSignIn(FirebaseAuth auth, HelperActivityBase activity, String providerId) {
    }
}
