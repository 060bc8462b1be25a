// Stand-in for Google Maps SDK (com.google.android.gms.maps, not served by any registry): keeps map state, draws no tiles.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * A view filled with one plain colour in place of tiles; it owns one GoogleMap and hands it to getMapAsync callers.
 * While the map has a click listener, a tap (down and up without a drag) reaches it at the point under the finger.
 */
public class MapView extends FrameLayout {
    private final GoogleMap map;
    private float downX, downY;
    private boolean dragged;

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

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only taps are handled here; drags and pinches never move the camera, where the SDK's
        // view pans and zooms with them.
        if (map.mapClickListener == null) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                dragged |= Math.hypot(event.getX() - downX, event.getY() - downY) > slop;
                break;
            case MotionEvent.ACTION_UP:
                if (!dragged) map.performMapClick(pointAt(event.getX(), event.getY()));
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * The point at (x, y) in this view: the camera target sits at the view's centre and, in Web Mercator, the world's
     * 360 degrees of longitude are 256 * 2^zoom px wide (and as high).
     */
    private LatLng pointAt(float x, float y) {
        CameraPosition camera = map.getCameraPosition();
        double world = 256 * Math.pow(2, camera.zoom);
        double sin = Math.sin(Math.toRadians(camera.target.latitude));
        double centreX = (camera.target.longitude + 180) / 360 * world;
        double centreY = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * world;
        double px = centreX + x - getWidth() / 2.0, py = centreY + y - getHeight() / 2.0;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * py / world))));
        return new LatLng(latitude, px / world * 360 - 180);
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }

    /**
     * These lifecycle methods do nothing here; the SDK's view needs them forwarded to create, draw
     * and release the map.
     */
    public void onCreate(Bundle savedInstanceState) {}

    public void onStart() {}

    public void onResume() {}

    public void onPause() {}

    public void onStop() {}

    public void onDestroy() {}

    public void onLowMemory() {}

    public void onSaveInstanceState(Bundle outState) {}
}
