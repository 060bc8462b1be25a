// Stand-in for Firebase Authentication (not served here): nobody is ever signed in.
package com.google.firebase.auth;

public final class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    /** The tenant id (shrunk name k); none. */
    public String k;

    /** The auth backend (shrunk name e). */
    public final Backend e = new Backend();

    /** The auth backend; zza asks for the reCAPTCHA config of a tenant, which fails here. */
    public static final class Backend {
        public com.google.android.gms.tasks.Task<Object> zza(String tenantId, String clientType) {
            return com.google.android.gms.tasks.Tasks.forException(new IllegalStateException("Firebase Authentication is not available"));
        }
    }

    /**
     * Returns the one instance even with no FirebaseApp set up, where the real getInstance throws
     * IllegalStateException.
     */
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
