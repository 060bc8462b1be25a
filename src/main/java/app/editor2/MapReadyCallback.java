package app.editor2;

import android.os.RemoteException;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;

/**
 * Centres the map on one position and places a marker titled "I'M HERE" there.
 */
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
        // Mode 0 only pans and keeps the current zoom. Any other mode also zooms to level 16.
        switch (i) {
            case 0:
                googleMap.d(CameraUpdateFactory.newLatLng(latLng));
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(latLng);
                markerOptions.c = "I'M HERE";
                googleMap.addMarker(markerOptions);
                googleMap.c().a();
                UiSettings uiSettings = googleMap.c();
                // onMapReady cannot throw the checked RemoteException, so it is rethrown as the
                // unchecked RuntimeRemoteException.
                try {
                    uiSettings.a.H();
                } catch (RemoteException e) {
                    throw new RuntimeRemoteException(e);
                }
                break;
            default:
                googleMap.d(CameraUpdateFactory.newLatLngZoom(latLng, 16.0f));
                MarkerOptions markerOptions2 = new MarkerOptions();
                markerOptions2.position(latLng);
                markerOptions2.c = "I'M HERE";
                googleMap.addMarker(markerOptions2);
                googleMap.c().a();
                UiSettings uiSettings2 = googleMap.c();
                try {
                    uiSettings2.a.H();
                } catch (RemoteException e2) {
                    throw new RuntimeRemoteException(e2);
                }
                break;
        }
    }
}
