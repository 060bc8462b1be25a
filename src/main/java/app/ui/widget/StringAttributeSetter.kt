/*
 * Applies a string-valued attribute to a view, chosen by kind. Kinds 0 to 3 edit the TextView at
 * child index 1 of a ViewGroup, and kinds 4 to 7 edit the view itself as a TextView, adding text,
 * setting the text size or loading a font. Kind 8 sets alpha, kind 9 the view id, and the other
 * kinds set ConstraintLayout anchors or the dimension ratio. Anchor and id names are resolved
 * through Resources.getIdentifier at the time of the call.
 */
package app.ui.widget

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import app.binding.AttributeHandler

internal class StringAttributeSetter(val kind: Int) : AttributeHandler {
    override fun applyAttribute(value: String, view: View) {
        when (kind) {
            0, 1, 2, 3 -> applyToChild(view as ViewGroup, value)
            4, 5, 6, 7 -> applyToText(view as TextView, value)
            // Decimal values are fractions, whole numbers are on a 0..255 scale
            8 -> {
                // "0.5" gives 0.5 and "1.5" is clamped to 1. "128" gives 128/255, about 0.502, and
                // "300" is clamped to 255, which gives 1. A value that fails to parse in either
                // form falls back to fully opaque.
                val alpha = if ('.' in value) {
                    value.toFloatOrNull()?.coerceIn(0f, 1f) ?: 1f
                } else {
                    ((value.toIntOrNull())?.coerceIn(0, 0xff) ?: 0xff) / 255f
                }

                view.alpha = alpha
            }

            // Numeric ids are used as they are, anything else is looked up as an id resource
            9 -> {
                view.id = run {
                    // A leading digit or minus sign picks the numeric path, so "42" becomes the id
                    // directly. "@id/title" and "title" both look up the id named title in the app
                    // package.
                    if (Character.isDigit(value[0]) || value[0] == '-') {
                        value.toInt()
                    } else {
                        view.resources.getIdentifier(value.removePrefix("@id/"), "id", view.context.packageName)
                    }
                }
            }

            // Anchor kinds change only ConstraintLayout params and leave any other params as they
            // are.
            10 -> {
                view.layoutParams.apply {
                    if (this is ConstraintLayout.LayoutParams) {
                        // "parent" maps to 0, the id ConstraintLayout uses for the parent.
                        // getIdentifier also returns 0 for a name it cannot find.
                        bottomToTop = if (value == "parent") {
                            0
                        } else {
                            view.resources.getIdentifier(value.removePrefix("@id/"), "id", view.context.packageName)
                        }
                    }
                }
            }

            11 -> {
                view.layoutParams.apply {
                    if (this is ConstraintLayout.LayoutParams) {
                        dimensionRatio = value
                    }
                }
            }

            // Kinds 12 to 17 repeat the anchor pattern for left-to-left, left-to-right,
            // top-to-top, top-to-bottom, right-to-right and right-to-left. Kind 10 above sets
            // bottom-to-top.
            12 -> {
                view.layoutParams.apply {
                    if (this is ConstraintLayout.LayoutParams) {
                        leftToLeft = if (value == "parent") {
                            0
                        } else {
                            view.resources.getIdentifier(value.removePrefix("@id/"), "id", view.context.packageName)
                        }
                    }
                }
            }

            13 -> {
                view.layoutParams.apply {
                    if (this is ConstraintLayout.LayoutParams) {
                        leftToRight = if (value == "parent") {
                            0
                        } else {
                            view.resources.getIdentifier(value.removePrefix("@id/"), "id", view.context.packageName)
                        }
                    }
                }
            }

            14 -> {
                view.layoutParams.apply {
                    if (this is ConstraintLayout.LayoutParams) {
                        topToTop = if (value == "parent") {
                            0
                        } else {
                            view.resources.getIdentifier(value.removePrefix("@id/"), "id", view.context.packageName)
                        }
                    }
                }
            }

            15 -> {
                view.layoutParams.apply {
                    if (this is ConstraintLayout.LayoutParams) {
                        topToBottom = if (value == "parent") {
                            0
                        } else {
                            view.resources.getIdentifier(value.removePrefix("@id/"), "id", view.context.packageName)
                        }
                    }
                }
            }

            16 -> {
                view.layoutParams.apply {
                    if (this is ConstraintLayout.LayoutParams) {
                        rightToRight = if (value == "parent") {
                            0
                        } else {
                            view.resources.getIdentifier(value.removePrefix("@id/"), "id", view.context.packageName)
                        }
                    }
                }
            }

            17 -> {
                view.layoutParams.apply {
                    if (this is ConstraintLayout.LayoutParams) {
                        rightToLeft = if (value == "parent") {
                            0
                        } else {
                            view.resources.getIdentifier(value.removePrefix("@id/"), "id", view.context.packageName)
                        }
                    }
                }
            }

            else -> {
                // Every kind from 18 up anchors bottom to bottom.
                view.layoutParams.apply {
                    if (this is ConstraintLayout.LayoutParams) {
                        bottomToBottom = if (value == "parent") {
                            0
                        } else {
                            view.resources.getIdentifier(value.removePrefix("@id/"), "id", view.context.packageName)
                        }
                    }
                }
            }
        }
    }

    fun applyToChild(view: ViewGroup, value: String) {
        when (kind) {
            // Kind 0 puts the value before the current text and kind 1 puts it after. With text
            // "km" and value "12 ", kind 0 shows "12 km".
            0 -> (view.getChildAt(1) as TextView).run { text = value + text }
            1 -> (view.getChildAt(1) as TextView).run { text = "$text$value" }
            2 -> (view.getChildAt(1) as TextView).run {
                // "14sp" sets 14 scaled pixels and "42" sets 42 raw pixels. A value like "14dp"
                // fails toFloat and throws NumberFormatException.
                if (value.endsWith("sp")) {
                    setTextSize(
                        TypedValue.COMPLEX_UNIT_SP,
                        value.removeSuffix("sp").toFloat()
                    )
                } else {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, value.toFloat())
                }
            }

            else -> {
                // Only a value starting with @font/ is handled, and anything else leaves the font
                // unchanged. The font is fetched through ResourcesCompat.getFont with a
                // FontRetrievalCallback for the child TextView.
                if (value.startsWith("@font/")) {
                    val fontRes = view.resources.getIdentifier(value.removePrefix("@font/"), "font", view.context.packageName)
                    val textView = view.getChildAt(1) as TextView
                    ResourcesCompat.getFont(view.context, fontRes, FontRetrievalCallback(textView, 0), null)
                }
            }
        }
    }

    /**
     * The order here differs from applyToChild: kind 4 appends and kind 7 prepends.
     */
    fun applyToText(view: TextView, value: String) {
        view.run {
            when (kind) {
                4 -> {
                    text = "$text$value"
                }

                5 -> {
                    // This uses the same size rule as kind 2: an sp suffix means scaled pixels,
                    // and a bare number means raw pixels.
                    if (value.endsWith("sp")) {
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, value.removeSuffix("sp").toFloat())
                    } else {
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, value.toFloat())
                    }
                }

                6 -> {
                    // Kind 6 loads the font for this TextView itself, passing 1 to the callback
                    // where the child path passes 0.
                    if (value.startsWith("@font/")) {
                        val fontRes = view.resources.getIdentifier(value.removePrefix("@font/"), "font", view.context.packageName)
                        ResourcesCompat.getFont(view.context, fontRes, FontRetrievalCallback(view, 1), null)
                    }
                }

                else -> {
                    text = value + text
                }
            }
        }
    }
}
