/*
 * Strategy for one attribute: parse rawValue and apply the result to the given view.
 */
package app.binding

import android.view.View

/** Applies one named sticker attribute, given as its raw text, to a view. */
interface AttributeHandler {
    fun applyAttribute(rawValue: String, view: View)
}
