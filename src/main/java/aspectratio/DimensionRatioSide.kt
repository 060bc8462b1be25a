/*
 * Strategies for choosing which side fixes an aspect-ratio layout.
 */
package aspectratio

/** Which measured side an aspect-ratio layout keeps; the other follows from the ratio. */
enum class DimensionRatioSide {
    AUTO,
    BASED_ON_MAX_SIZE,
    BASED_ON_MIN_SIZE,
    BASED_ON_WIDTH,
    BASED_ON_HEIGHT
}
