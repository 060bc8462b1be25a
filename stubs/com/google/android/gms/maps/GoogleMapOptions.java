// Stand-in for Google Maps SDK (com.google.android.gms.maps, not served by any registry): keeps map state, draws no tiles.
package com.google.android.gms.maps;

public final class GoogleMapOptions {
    int mapType = GoogleMap.MAP_TYPE_NORMAL;
    Boolean compassEnabled, rotateGesturesEnabled, scrollGesturesEnabled, zoomGesturesEnabled, tiltGesturesEnabled,
            zoomControlsEnabled, mapToolbarEnabled, liteMode;
    Float minZoomPreference, maxZoomPreference;

    public GoogleMapOptions mapType(int type) { mapType = type; return this; }

    public GoogleMapOptions compassEnabled(boolean enabled) { compassEnabled = enabled; return this; }

    public GoogleMapOptions rotateGesturesEnabled(boolean enabled) { rotateGesturesEnabled = enabled; return this; }

    public GoogleMapOptions scrollGesturesEnabled(boolean enabled) { scrollGesturesEnabled = enabled; return this; }

    public GoogleMapOptions zoomGesturesEnabled(boolean enabled) { zoomGesturesEnabled = enabled; return this; }

    public GoogleMapOptions tiltGesturesEnabled(boolean enabled) { tiltGesturesEnabled = enabled; return this; }

    public GoogleMapOptions zoomControlsEnabled(boolean enabled) { zoomControlsEnabled = enabled; return this; }

    public GoogleMapOptions mapToolbarEnabled(boolean enabled) { mapToolbarEnabled = enabled; return this; }

    /**
     * Recorded only; the map still acts in full, where the SDK's lite mode shows a static image.
     */
    public GoogleMapOptions liteMode(boolean enabled) { liteMode = enabled; return this; }

    public GoogleMapOptions minZoomPreference(float zoom) { minZoomPreference = zoom; return this; }

    public GoogleMapOptions maxZoomPreference(float zoom) { maxZoomPreference = zoom; return this; }

    public int getMapType() { return mapType; }
}
