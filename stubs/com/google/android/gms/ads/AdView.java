// Stand-in for Google Mobile Ads SDK (com.google.android.gms.ads, not served by any registry): no ad is ever served.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;

public final class AdView extends BaseAdView {
    public AdView(Context context) { super(context); }

    public AdView(Context context, AttributeSet attrs) { super(context, attrs); }
}
