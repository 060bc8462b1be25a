// Stand-in for Google Maps SDK (com.google.android.gms.maps, not served by any registry): keeps map state, draws no tiles.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/** A target (null keeps the current one) and a zoom (NaN keeps the current one). */
public final class CameraUpdate {
    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
