// Stand-in for Firebase Authentication (not served here): nobody is ever signed in.
package com.google.firebase.auth;

public final class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** The signed-in user; always null, as this stand-in signs nobody in. */
    public FirebaseUser getCurrentUser() {
        return null;
    }
}
