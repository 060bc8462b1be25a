package sticker;

/**
 * Marker interface
 */
public interface ComponentMarker {
}
