// Stand-in for FirebaseUI Auth's WelcomeBackIdpPrompt (not served here), with the shrunk member names the app calls:
// p() is the AuthUI holder (b: its FirebaseAuth), i the provider sign-in handler (f: start sign-in). No provider signs in.
package com.firebase.ui.auth.ui.idp;

import android.app.Activity;
import androidx.appcompat.app.AppCompatActivity;
import com.google.firebase.auth.FirebaseAuth;

public class WelcomeBackIdpPrompt extends AppCompatActivity {
    public final SignInHandler i = new SignInHandler();

    public AuthHolder p() {
        return new AuthHolder(FirebaseAuth.getInstance());
    }

    public static final class AuthHolder {
        public final FirebaseAuth b;

        public AuthHolder(FirebaseAuth auth) {
            this.b = auth;
        }
    }

    public static final class SignInHandler {
        /** Starts signing in with providerId; no provider is available here, so nothing starts. */
        public void f(FirebaseAuth auth, Activity activity, String providerId) {
        }
    }
}
