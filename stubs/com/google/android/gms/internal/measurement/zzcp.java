// Stand-in for Firebase Analytics' (play-services-measurement, not served) main-thread handler: a plain Handler.
package com.google.android.gms.internal.measurement;

import android.os.Handler;
import android.os.Looper;

public class zzcp extends Handler {
    public zzcp(Looper looper) {
        super(looper);
    }
}
