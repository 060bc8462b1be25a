package sticker;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

/**
 * Stateless callback that turns the map toolbar off once the map is ready.
 */
public final class MapReadyAction implements OnMapReadyCallback {
    @Override
    public final void onMapReady(GoogleMap map) {
        map.getUiSettings().setMapToolbarEnabled(false);
    }
}
