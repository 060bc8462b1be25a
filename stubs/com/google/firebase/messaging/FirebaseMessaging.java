// Stand-in for Firebase Cloud Messaging (not served): no push service, so no token is ever issued.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    /**
     * Returns the one instance even with no FirebaseApp, where the real one throws
     * IllegalStateException.
     */
    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /** The FCM registration token: fails, as there is no messaging backend. */
    public Task<String> getToken() {
        return Tasks.forException(new IOException("Firebase Messaging is not available"));
    }

    /** Shrunk name of getToken(). */
    public Task<String> e() {
        return getToken();
    }
}
