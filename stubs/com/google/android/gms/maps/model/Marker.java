// Stand-in for Google Maps SDK (com.google.android.gms.maps, not served by any registry): keeps map state, draws no tiles.
package com.google.android.gms.maps.model;

public final class Marker {
    private LatLng position;
    private String title;

    public Marker(MarkerOptions options) {
        this.position = options.getPosition();
        this.title = options.getTitle();
    }

    public LatLng getPosition() { return position; }

    /**
     * A null position is kept here; the SDK's Marker rejects it with IllegalArgumentException.
     */
    public void setPosition(LatLng latLng) { this.position = latLng; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }
}
