/*
 * Applies a text-related attribute value either to a container's child at index 1 (variants 0 and
 * 1) or to a TextView directly (other variants). Variants 0 and 2 set the value as the text.
 * Variant 1 and any variant above 2 treat the value as a switch: they enable uniform auto-sizing
 * with default settings only when it equals "uniform" and otherwise do nothing. setText chooses
 * the helper by variant, and each helper branches on variant again.
 */
package app.ui.widget

import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.binding.BaseViewAttribute

/**
 * variant is fixed at construction and selects both the target view and the behaviour.
 */
class TextViewAttrApplier(private val variant: Int) : BaseViewAttribute(3) {

    override fun setText(view: View, value: String?) {
        // Variants 0 and 1 target a layout whose text sits at child index 1,
        // the other variants target a TextView directly
        when (variant) {
            0 -> {
                setChildText(view as ViewGroup, value)
            }
            1 -> {
                setChildText(view as ViewGroup, value)
            }
            2 -> {
                setTextValue(view as TextView, value)
            }
            else -> {
                setTextValue(view as TextView, value)
            }
        }
    }

    private fun setChildText(viewGroup: ViewGroup, value: String?) {
        when (variant) {
            0 -> {
                // Throws if the view is not a ViewGroup or child 1 is not a TextView; a missing
                // child makes getChildAt return null, and the cast fails too.
                val textView = viewGroup.getChildAt(1) as TextView
                textView.text = value
            }
            else -> {
                // Any other value, including null, leaves the child unchanged.
                if (value == "uniform") {
                    val textView = viewGroup.getChildAt(1) as TextView
                    if (Build.VERSION.SDK_INT >= 27) {
                        // Below API 27 only TextViews that are AutoSizeableTextView get auto-sizing; any other
                        // TextView is left unchanged.
                        androidx.core.widget.TextViewCompat.setAutoSizeTextTypeWithDefaults(textView, 1)
                    } else if (textView is androidx.core.widget.AutoSizeableTextView) {
                        (textView as androidx.core.widget.AutoSizeableTextView).setAutoSizeTextTypeWithDefaults(1)
                    }
                }
            }
        }
    }

    private fun setTextValue(textView: TextView, value: String?) {
        when (variant) {
            2 -> {
                textView.text = value
            }
            else -> {
                // Same auto-size switch as setChildText, but applied to the view itself; a null
                // value never matches.
                if (value == "uniform") {
                    if (Build.VERSION.SDK_INT >= 27) {
                        androidx.core.widget.TextViewCompat.setAutoSizeTextTypeWithDefaults(textView, 1)
                    } else if (textView is androidx.core.widget.AutoSizeableTextView) {
                        (textView as androidx.core.widget.AutoSizeableTextView).setAutoSizeTextTypeWithDefaults(1)
                    }
                }
            }
        }
    }
}
