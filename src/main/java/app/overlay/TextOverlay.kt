/*
 * Plain mutable state: text starts empty and provider starts unset.
 */
package app.overlay

/**
 * An overlay that shows text; provider names the source that fills the text, if any.
 */
class TextOverlay : Overlay() {
    var text: String = ""
    var provider: String? = null
}
