// Stand-in for Google Mobile Ads SDK (com.google.android.gms.ads, not served by any registry): no ad is ever served.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class LoadAdError extends AdError {
    /** AdRequest.ERROR_CODE_NO_FILL */
    public static final int ERROR_CODE_NO_FILL = 3;

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /**
     * Always null here, whereas the SDK's error can carry the failed request's response info.
     */
    public ResponseInfo getResponseInfo() { return null; }

    /** Every load ends here: the failure is posted to the main thread, as the SDK does. */
    static void postNoFill(Consumer target) {
        LoadAdError error = new LoadAdError(ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads");
        new Handler(Looper.getMainLooper()).post(() -> target.accept(error));
    }

    interface Consumer { void accept(LoadAdError error); }
}
