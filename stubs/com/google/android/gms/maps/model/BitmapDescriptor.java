// Stand-in for Google Maps SDK (com.google.android.gms.maps, not served by any registry): keeps map state, draws no tiles.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/** Holds either a drawable resource id or a bitmap. */
public final class BitmapDescriptor {
    final int resourceId;
    final Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }
}
