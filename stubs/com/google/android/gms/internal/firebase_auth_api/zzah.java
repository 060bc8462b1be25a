// Stand-in for Firebase Auth internals (not served).
package com.google.android.gms.internal.firebase_auth_api;

public final class zzah {
    /** True for a null or empty string. */
    public static boolean zzc(String value) {
        return value == null || value.isEmpty();
    }
}
