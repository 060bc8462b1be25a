// Stand-in for Firebase Storage's instance factory (firebase-storage is not served): it only keeps
// the app and the bucket Uri; nothing is uploaded or downloaded.
package com.google.firebase.storage;

import android.net.Uri;

import app.coroutines.FirebaseApp;

public class a_2 {
    public final FirebaseApp app;
    public final Uri bucket;

    private a_2(FirebaseApp app, Uri bucket) {
        this.app = app;
        this.bucket = bucket;
    }

    public static a_2 a(FirebaseApp app, Uri bucket) {
        return new a_2(app, bucket);
    }
}
