package sticker

/**
 * Each lambda ignores its argument and always returns the same string. They are the
 * defaults of Map.withDefault lookups of sticker attributes (HEIGHT_RATIO and WIDTH_RATIO for the
 * height and width).
 */
object AttributeMapper {
    @JvmField
    val HEIGHT_RATIO: (String) -> String = { _ -> "1.0f" }

    @JvmField
    val WIDTH_RATIO: (String) -> String = { _ -> "0.0f" }

    @JvmField
    val ROTATION: (String) -> String = { _ -> "-1" }

    @JvmField
    val SCALE_ONE: (String) -> String = { _ -> "1" }

    @JvmField
    val VISIBLE: (String) -> String = { _ -> "false" }

    @JvmField
    val ENABLED: (String) -> String = { _ -> "true" }

    @JvmField
    val GRAVITY_NONE: (String) -> String = { _ -> "none" }

    @JvmField
    val ALPHA_ONE: (String) -> String = { _ -> "1" }

    @JvmField
    val BLEND_NONE: (String) -> String = { _ -> "none" }

    @JvmField
    val CLIPPING: (String) -> String = { _ -> "true" }

    @JvmField
    val ELEVATION_ONE: (String) -> String = { _ -> "1" }

    @JvmField
    val TEXT_SIZE: (String) -> String = { _ -> "15.0f" }

    @JvmField
    val ALIGN_LEFT: (String) -> String = { _ -> "left" }

    @JvmField
    val FONT_UNKNOWN: (String) -> String = { _ -> "unknown" }

    @JvmField
    val EMPTY: (String) -> String = { _ -> "" }

    @JvmField
    val DEFAULT_INDEX: (String) -> String = { _ -> "-1" }

    /** Default "mapPosition": no corner. */
    @JvmField
    val POSITION_DEFAULTS: (String) -> String = BLEND_NONE

    /** Default "mapEditable". */
    @JvmField
    val EDITABLE_DEFAULTS: (String) -> String = CLIPPING
}
