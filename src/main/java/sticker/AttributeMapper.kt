package sticker

/**
 * Each lambda ignores its argument and always returns the same string. HEIGHT_RATIO and
 * WIDTH_RATIO are passed to ListUtils.withDefaults for the height and width lookups.
 */
internal val HEIGHT_RATIO = { attr: String -> "1.0f" }

internal val WIDTH_RATIO = { attr: String -> "0.0f" }

internal val ROTATION = { attr: String -> "-1" }

internal val SCALE_ONE = { attr: String -> "1" }

internal val VISIBLE = { attr: String -> "false" }

internal val ENABLED = { attr: String -> "true" }

internal val GRAVITY_NONE = { attr: String -> "none" }

internal val ALPHA_ONE = { attr: String -> "1" }

internal val BLEND_NONE = { attr: String -> "none" }

internal val CLIPPING = { attr: String -> "true" }

internal val ELEVATION_ONE = { attr: String -> "1" }

internal val TEXT_SIZE = { attr: String -> "15.0f" }

internal val ALIGN_LEFT = { attr: String -> "left" }

internal val FONT_UNKNOWN = { attr: String -> "unknown" }

internal val EMPTY = { attr: String -> "" }

internal val DEFAULT_INDEX = { attr: String -> "-1" }
