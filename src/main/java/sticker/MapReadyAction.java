package sticker;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

/**
 * Stateless callback that calls a() on the result of c() once the map is ready.
 */
public final class MapReadyAction implements OnMapReadyCallback {
    @Override
    public final void onMapReady(GoogleMap map) {
        map.c().a();
    }
}
