/*
 * Sets one boolean text property, chosen by kind, either on the TextView at child index 1 of a
 * ViewGroup (kinds 0 to 2) or on the view itself cast to a TextView (kinds 3 and up).
 */
package app.ui.widget

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.binding.BaseViewAttribute

internal class BooleanAttributeSetter(val kind: Int) : BaseViewAttribute(0) {
    override fun setBoolean(view: View, value: Boolean) {
        when (this.kind) {
            0, 1, 2 -> applyToChild(view as ViewGroup, value)
            else -> applyToText(view as TextView, value)
        }
    }

    fun applyToChild(view: ViewGroup, value: Boolean) {
        (view.getChildAt(1) as TextView).run {
            when (kind) {
                0 -> isSingleLine = value
                1 -> includeFontPadding = value
                else -> isAllCaps = value
            }
        }
    }

    fun applyToText(view: TextView, value: Boolean) {
        view.run {
            when (kind) {
                // Kind 3 sets single line and 4 font padding, and every kind from 5 up sets all
                // caps.
                3 -> isSingleLine = value
                4 -> includeFontPadding = value
                else -> isAllCaps = value
            }
        }
    }
}
