// Stand-in for Google Maps SDK (com.google.android.gms.maps, not served by any registry): keeps map state, draws no tiles.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Keeps camera, map type, markers and UI settings; nothing is drawn. */
public final class GoogleMap {
    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2.0f);
    private float minZoom = 2.0f, maxZoom = 21.0f;
    private int mapType;

    /**
     * Gesture and lite-mode options are never applied here; the SDK's map honours them.
     */
    GoogleMap(GoogleMapOptions options) {
        mapType = options.mapType;
        if (options.compassEnabled != null) uiSettings.setCompassEnabled(options.compassEnabled);
        if (options.mapToolbarEnabled != null) uiSettings.setMapToolbarEnabled(options.mapToolbarEnabled);
        if (options.zoomControlsEnabled != null) uiSettings.setZoomControlsEnabled(options.zoomControlsEnabled);
        if (options.minZoomPreference != null) minZoom = options.minZoomPreference;
        if (options.maxZoomPreference != null) maxZoom = options.maxZoomPreference;
    }

    public int getMapType() { return mapType; }

    public void setMapType(int type) { mapType = type; }

    public UiSettings getUiSettings() { return uiSettings; }

    public CameraPosition getCameraPosition() { return cameraPosition; }

    public void moveCamera(CameraUpdate update) {
        LatLng target = update.target != null ? update.target : cameraPosition.target;
        float zoom = Float.isNaN(update.zoom) ? cameraPosition.zoom : Math.max(minZoom, Math.min(maxZoom, update.zoom));
        cameraPosition = new CameraPosition(target, zoom);
    }

    /**
     * The update takes effect at once, where the SDK moves the camera over an animation.
     */
    public void animateCamera(CameraUpdate update) { moveCamera(update); }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public void clear() { markers.clear(); }

    /** The markers on the map, oldest first (not in the SDK; lets the app's state be read). */
    public List<Marker> getMarkers() { return Collections.unmodifiableList(markers); }

    /** Told of a tap on the map (not on a marker). */
    public interface OnMapClickListener { void onMapClick(LatLng point); }
    /** Told of a tap on a marker; true consumes it. */
    public interface OnMarkerClickListener { boolean onMarkerClick(Marker marker); }

    OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    public void setOnMapClickListener(OnMapClickListener listener) { mapClickListener = listener; }
    /**
     * A false return, or no listener, leaves the camera and info windows as they are; the SDK
     * would then centre on the marker and open its info window.
     */
    public void setOnMarkerClickListener(OnMarkerClickListener listener) { markerClickListener = listener; }
    /** Delivers a tap at point (not in the SDK; MapView calls it for a tap on the view). */
    public void performMapClick(LatLng point) { if (mapClickListener != null) mapClickListener.onMapClick(point); }
    /** Delivers a tap on marker (not in the SDK). */
    public boolean performMarkerClick(Marker marker) { return markerClickListener != null && markerClickListener.onMarkerClick(marker); }
}
