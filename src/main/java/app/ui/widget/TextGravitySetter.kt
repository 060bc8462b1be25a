/*
 * Gravity handler that applies the gravity to the view itself, which must be a TextView.
 */
package app.ui.widget

import android.view.View
import android.widget.TextView
import app.binding.GravityAttributeHandler

class TextGravitySetter : GravityAttributeHandler() {
    override fun applyGravity(gravity: Int, view: View) {
        val textView = view as TextView
        textView.gravity = gravity
    }
}
