// Stand-in for Google Maps SDK (com.google.android.gms.maps, not served by any registry): keeps map state, draws no tiles.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
