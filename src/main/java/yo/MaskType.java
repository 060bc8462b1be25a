package yo;

/**
 * Shape a MaskableMapView clips the map to. The ordinals are the values of the maskType XML
 * attribute and of the map sticker dialog's spinner, and select the clip in dispatchDraw.
 */
public enum MaskType {
    /** No clipping. */
    NONE,
    /** Rectangle with corners rounded by 10% of each side. */
    ROUNDED,
    /** Ellipse inscribed in the view. */
    OVAL,
    /** Notched edges bowed inward, like torn paper. */
    TORN
}
