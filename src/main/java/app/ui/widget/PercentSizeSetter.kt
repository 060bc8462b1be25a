/*
 * Runnable that sizes a view as a percentage of its parent's measured size. Mode 0 sets the width
 * and any other mode sets the height. A parent that is not a View, or is not yet measured, yields
 * size 0.
 */
package app.ui.widget

import android.view.View

class PercentSizeSetter(
    private val view: View,
    private val mode: Int,
    private val rawValue: String
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                val parentWidth = (view.parent as? View)?.measuredWidth ?: 0
                // For example, "50%" with a 300px parent gives 150, and "50" without the sign
                // gives the same.
                val percentage = rawValue.replace("%", "").toFloat()
                view.layoutParams.width = (parentWidth.toFloat() * (percentage / 100.0f)).toInt()
            }
            else -> {
                val parentHeight = (view.parent as? View)?.measuredHeight ?: 0
                val percentage = rawValue.replace("%", "").toFloat()
                view.layoutParams.height = (parentHeight.toFloat() * (percentage / 100.0f)).toInt()
            }
        }
        view.requestLayout()
    }
}
