package palette

/** Posted by the palette panel's apply button with the picked colour (ARGB). */
class ColorApplyEvent(@JvmField val color: Int)
