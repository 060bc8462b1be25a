package app.sticker;

/**
 * Marker with no methods. Results of u() are cast to it before being used as HiltEntryPoint.
 */
public interface ComponentHolder {
}
