/*
 * Applies a dimension or fraction to a view, chosen by kind. applyAttribute takes the raw string:
 * for width (13) or height (14), a value ending in % is posted to a PercentSizeSetter with axis 0
 * or 1, and every other string goes to the base class. setFloat takes a number and maps each kind
 * to one view or layout property.
 */
package app.ui.widget

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.BaseViewAttribute

/**
 * Applies a numeric attribute chosen by kind: line counts, paddings, margins, width, height, and
 * fields of ConstraintLayout layout params. Most branches truncate with toInt, so 12.9 becomes 12 pixels.
 */
internal class DimensionAttributeSetter(val kind: Int) : BaseViewAttribute(1) {
    override fun applyAttribute(value: String, view: View) {
        when (kind) {
            // Percent sizes are applied in a posted task
            13 -> {
                // Only a trailing % counts: "50%" is posted with axis 0, while "120" goes to the
                // base class.
                if (value.endsWith("%")) {
                    view.post(PercentSizeSetter(view, 0, value))
                } else {
                    super.applyAttribute(value, view)
                }
            }

            14 -> {
                if (value.endsWith("%")) {
                    view.post(PercentSizeSetter(view, 1, value))
                } else {
                    super.applyAttribute(value, view)
                }
            }

            else -> {
                super.applyAttribute(value, view)
            }
        }
    }

    /**
     * Works on the TextView at child index 1. Kind 0 fixes the line count with setLines, and any
     * other kind only caps it with maxLines, so 2.7 gives 2 lines.
     */
    fun applyToChild(lines: Float, view: ViewGroup) {
        (view.getChildAt(1) as TextView).run {
            when (kind) {
                0 -> {
                    setLines(lines.toInt())
                }

                else -> {
                    maxLines = lines.toInt()
                }
            }
        }
    }

    /**
     * Each kind changes one property and reads the other values back from the view, so the padding
     * kinds touch only their own sides. toInt truncates toward zero, so -3.7 becomes -3.
     */
    override fun setFloat(value: Float, view: View) {
        when (kind) {
            0, 1 -> applyToChild(value, view as ViewGroup)
            // The inner when sees the same kind, so kind 2 always ends at maxLines here and kind 3
            // below always ends at setLines.
            2 -> (view as TextView).run {
                when (kind) {
                    2 -> {
                        maxLines = value.toInt()
                    }

                    else -> {
                        setLines(value.toInt())
                    }
                }
            }

            3 -> (view as TextView).run {
                when (kind) {
                    2 -> {
                        maxLines = value.toInt()
                    }

                    else -> {
                        setLines(value.toInt())
                    }
                }
            }

            // Kind 4 sets only the right padding and 5 only the bottom, keeping the current values
            // of the other three sides.
            4 -> {
                view.setPadding(view.paddingLeft, view.paddingTop, value.toInt(), view.paddingBottom)
            }

            5 -> {
                view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, value.toInt())
            }

            // Start and end follow layout direction, so in a right-to-left layout kind 6 pads the
            // right side.
            6 -> {
                view.setPaddingRelative(value.toInt(), view.paddingTop, view.paddingEnd, view.paddingBottom)
            }

            7 -> {
                view.setPaddingRelative(view.paddingStart, view.paddingTop, value.toInt(), view.paddingBottom)
            }

            // Margin kinds act only on MarginLayoutParams and leave other params unchanged.
            // Reassigning layoutParams makes the view request a new layout so the margin takes
            // effect.
            8 -> {
                view.layoutParams.apply {
                    if (this is ViewGroup.MarginLayoutParams) {
                        setMargins(value.toInt(), value.toInt(), value.toInt(), value.toInt())
                        view.layoutParams = this
                    }
                }
            }

            9 -> {
                view.layoutParams.apply {
                    if (this is ViewGroup.MarginLayoutParams) {
                        leftMargin = value.toInt()
                        view.layoutParams = this
                    }
                }
            }

            10 -> {
                view.layoutParams.apply {
                    if (this is ViewGroup.MarginLayoutParams) {
                        rightMargin = value.toInt()
                        view.layoutParams = this
                    }
                }
            }

            11 -> {
                view.layoutParams.apply {
                    if (this is ViewGroup.MarginLayoutParams) {
                        topMargin = value.toInt()
                        view.layoutParams = this
                    }
                }
            }

            12 -> {
                view.layoutParams.apply {
                    if (this is ViewGroup.MarginLayoutParams) {
                        bottomMargin = value.toInt()
                        view.layoutParams = this
                    }
                }
            }

            // This is reached with a number, including a size that applyAttribute did not post
            // because it had no %.
            13 -> {
                view.layoutParams.width = value.toInt()
            }

            14 -> {
                view.layoutParams.height = value.toInt()
            }

            // Kind 15 pads all four sides, 16 only left and right, 17 only top and bottom, 18 only
            // left and 19 only top.
            15 -> {
                view.setPadding(value.toInt(), value.toInt(), value.toInt(), value.toInt())
            }

            16 -> {
                view.setPadding(value.toInt(), view.paddingTop, value.toInt(), view.paddingBottom)
            }

            17 -> {
                view.setPadding(view.paddingLeft, value.toInt(), view.paddingRight, value.toInt())
            }

            18 -> {
                view.setPadding(value.toInt(), view.paddingTop, view.paddingRight, view.paddingBottom)
            }

            19 -> {
                view.setPadding(view.paddingLeft, value.toInt(), view.paddingRight, view.paddingBottom)
            }

            // Kinds 20 to 22 store the float untruncated. Params that are not ConstraintLayout ones are ignored.
            20 -> {
                view.layoutParams.apply {
                    if (this is ConstraintLayout.LayoutParams) {
                        horizontalBias = value
                    }
                }
            }

            21 -> {
                view.layoutParams.apply {
                    if (this is ConstraintLayout.LayoutParams) {
                        verticalBias = value
                    }
                }
            }

            22 -> {
                view.layoutParams.apply {
                    if (this is ConstraintLayout.LayoutParams) {
                        matchConstraintPercentWidth = value
                    }
                }
            }

            else -> {
                // Every kind from 23 up lands here, sets the percent height and then reassigns the
                // params.
                view.layoutParams.apply {
                    if (this is ConstraintLayout.LayoutParams) {
                        matchConstraintPercentHeight = value
                        view.layoutParams =this
                    }
                }
            }
        }
    }
}
