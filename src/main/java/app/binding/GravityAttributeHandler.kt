/*
 * Turns a gravity attribute string into an Android Gravity bit mask and passes it to applyGravity,
 * the one step a subclass supplies. A string that parses as an Int is used as the mask unchanged.
 * Any other string is split on '|', and each name is trimmed, lower-cased and OR-ed into the mask.
 */
package app.binding

import android.view.Gravity
import android.view.View

/**
 * Reads a gravity attribute, either a Gravity int ("17") or names joined by '|'
 * ("center_vertical|left"), and hands the Gravity value to applyGravity. Unknown names add nothing.
 */
abstract class GravityAttributeHandler : AttributeHandler {
    override fun applyAttribute(rawValue: String, view: View) {
        // Example: " center_vertical | LEFT " gives CENTER_VERTICAL or LEFT, and "17" passes
        // through as 17. An empty string, or one made only of unknown names, folds to 0.
        val gravity = rawValue.toIntOrNull() ?: rawValue.split('|').fold(0) { acc, name ->
            acc or when (name.trim().lowercase()) {
                "left" -> Gravity.LEFT
                "right" -> Gravity.RIGHT
                "top" -> Gravity.TOP
                "bottom" -> Gravity.BOTTOM
                "start" -> Gravity.START
                "end" -> Gravity.END
                "center" -> Gravity.CENTER
                "center_vertical" -> Gravity.CENTER_VERTICAL
                "center_horizontal" -> Gravity.CENTER_HORIZONTAL
                "fill" -> Gravity.FILL
                "fill_vertical" -> Gravity.FILL_VERTICAL
                "fill_horizontal" -> Gravity.FILL_HORIZONTAL
                else -> 0
            }
        }
        // The mask is always handed on, even when it is 0, so the subclass decides what a zero
        // gravity means.
        applyGravity(gravity, view)
    }

    abstract fun applyGravity(gravity: Int, view: View)
}
