// Stand-in for Firebase Authentication (not served here): nobody is ever signed in.
package com.google.firebase.auth;

public final class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** Looks up the sign-in methods of an email; this stand-in has no backend, so the task fails. */
    public com.google.android.gms.tasks.Task<SignInMethodQueryResult> fetchSignInMethodsForEmail(String email) {
        return com.google.android.gms.tasks.Tasks.forException(new IllegalStateException("Firebase Authentication is not available"));
    }

    /** The signed-in user; always null, as this stand-in signs nobody in. */
    public FirebaseUser getCurrentUser() {
        return null;
    }
}
