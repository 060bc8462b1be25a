/*
 * Only constants live here; callers pick by ordinal, so reordering or inserting entries changes
 * what they show.
 */
package app.overlay

/**
 * Altitude sticker formats. Callers choose by ordinal: even ordinals show metres, odd ones feet;
 * 0-1 show the bare value, 2-3 a mountain sign, 4-5 the altitude label.
 */
enum class AltitudeFormat {
    METRIC, IMPERIAL, ICON_METRIC, ICON_IMPERIAL, FULL_METRIC, FULL_IMPERIAL
}
