// Stand-in for Google Maps SDK (com.google.android.gms.maps, not served by any registry): keeps map state, draws no tiles.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A view filled with one plain colour in place of tiles; it owns one GoogleMap and hands it to getMapAsync callers. */
public class MapView extends FrameLayout {
    private final GoogleMap map;

    public MapView(Context context) { this(context, null, new GoogleMapOptions()); }

    public MapView(Context context, AttributeSet attrs) { this(context, attrs, new GoogleMapOptions()); }

    public MapView(Context context, GoogleMapOptions options) { this(context, null, options); }

    private MapView(Context context, AttributeSet attrs, GoogleMapOptions options) {
        super(context, attrs);
        map = new GoogleMap(options != null ? options : new GoogleMapOptions());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.drawColor(0xFFC8E6C9);
        super.dispatchDraw(canvas);
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }

    public void onCreate(Bundle savedInstanceState) {}

    public void onStart() {}

    public void onResume() {}

    public void onPause() {}

    public void onStop() {}

    public void onDestroy() {}

    public void onLowMemory() {}

    public void onSaveInstanceState(Bundle outState) {}
}
