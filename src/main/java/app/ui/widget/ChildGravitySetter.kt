package app.ui.widget

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.binding.GravityAttributeHandler

class ChildGravitySetter : GravityAttributeHandler() {
    /**
     * Throws ClassCastException unless the view is a ViewGroup whose child 1 is a TextView.
     */
    override fun applyGravity(gravity: Int, view: View) {
        // The text child sits at index 1 of the layout
        val textView = (view as ViewGroup).getChildAt(1) as TextView
        textView.gravity = gravity
    }
}
