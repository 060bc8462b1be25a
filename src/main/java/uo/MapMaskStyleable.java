/*
 * Gives the MaskableMapView styleable array a second name; the private constructor blocks
 * instances.
 */
package uo;

import mobi.cylerix.gpstimecamera.R;

/** Styleable of MaskableMapView's XML attributes; index 0 is maskType. */
public final class MapMaskStyleable {
    public static final int[] MASKABLE_MAP_VIEW = R.styleable.MaskableMapView;

    private MapMaskStyleable() {
    }
}
