/*
 * Centers a ready GoogleMap on one position, marks it with an "I'M HERE" marker, and turns off the
 * map toolbar and all gestures. Mode 0 keeps the map's current zoom; any other mode zooms to level
 * 16.
 */
package app.editor2;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public final class MapReadyCallback implements OnMapReadyCallback {
    public final LatLng position;
    public final int mode;

    public MapReadyCallback(int i, LatLng latLng) {
        this.mode = i;
        this.position = latLng;
    }

    @Override // com.google.android.gms.maps.OnMapReadyCallback
    public final void onMapReady(GoogleMap googleMap) {
        int i = this.mode;
        LatLng latLng = this.position;
        switch (i) {
            case 0:
                // newLatLng changes only the center, so the zoom stays whatever the map already
                // had.
                googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(latLng);
                markerOptions.title("I'M HERE");
                googleMap.addMarker(markerOptions);
                // Keeps the map toolbar hidden, including when the marker is tapped.
                googleMap.getUiSettings().setMapToolbarEnabled(false);
                UiSettings uiSettings = googleMap.getUiSettings();
                // The small map only shows the spot: it takes no gestures.
                uiSettings.setAllGesturesEnabled(false);
                break;
            default:
                // Center and zoom 16 are applied together in a single camera update.
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16.0f));
                MarkerOptions markerOptions2 = new MarkerOptions();
                markerOptions2.position(latLng);
                markerOptions2.title("I'M HERE");
                googleMap.addMarker(markerOptions2);
                googleMap.getUiSettings().setMapToolbarEnabled(false);
                UiSettings uiSettings2 = googleMap.getUiSettings();
                uiSettings2.setAllGesturesEnabled(false);
                break;
        }
    }
}
