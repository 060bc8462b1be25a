// Stand-in for Google Mobile Ads SDK (com.google.android.gms.ads, not served by any registry): no ad is ever served.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A plain empty view: a banner request always ends in onAdFailedToLoad (no fill). */
public abstract class BaseAdView extends FrameLayout {
    private AdListener adListener;

    protected BaseAdView(Context context) { super(context); }

    protected BaseAdView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setAdListener(AdListener listener) { this.adListener = listener; }

    public AdListener getAdListener() { return adListener; }

    public void loadAd(AdRequest request) {
        MobileAds.ASKED.add("banner");
        LoadAdError.postNoFill(error -> {
            AdListener listener = adListener;
            if (listener != null) listener.onAdFailedToLoad(error);
        });
    }

    public ResponseInfo getResponseInfo() { return null; }

    public void destroy() { removeAllViews(); }
}
