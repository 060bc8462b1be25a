/*
 * Turns a raw attribute string into a typed value and hands it to one of four setter hooks, chosen
 * by the type code given to the constructor. Boolean and dimension strings are parsed to
 * primitives and drawable strings to a Drawable. Every other code is treated as text. References
 * such as @string/, @dimen/, @drawable/ and @color/ are looked up in the view's own package, and
 * subclasses override only the hook that matches their code.
 */
package app.binding

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import kotlinx.serialization.SerializationException

/**
 * Base class for attributes that can set values on different Views
 */
abstract class BaseViewAttribute(val type: Int): AttributeHandler {
  /**
   * Sets the appropriate value on the View
   */
  override fun applyAttribute(rawValue: String, view: View) {
    // infer type
    when (type) {
      // Only "true", in any letter case, yields true; every other string yields false.
      BOOLEAN -> setBoolean(view, rawValue.toBoolean())
      DIMENSION -> {
        val value = when {
          rawValue.endsWith("%") -> {
            // applyDimension treats the fraction unit like pixels, so the number passes through
            // unchanged and the division turns "50%" into 0.5.
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_FRACTION,
                rawValue.removeSuffix("%").toFloat(),
                view.resources.displayMetrics
            )/100
          }
          rawValue.endsWith("dp") -> {
            // Scaled by screen density, so "16dp" becomes 32 pixels on a display with a density of
            // 2.
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                rawValue.removeSuffix("dp").toFloat(),
                view.resources.displayMetrics
            )
          }
          rawValue.startsWith("@dimen/") -> {
            val resourceId = view.resources.getIdentifier(
                rawValue.removePrefix("@dimen/"), "dimen", view.context.packageName
            )
            // getIdentifier returns 0 for an unknown name, and getDimension then throws
            // Resources.NotFoundException.
            view.resources.getDimension(resourceId)
          }
          // These match ViewGroup.LayoutParams.WRAP_CONTENT (-2) and MATCH_PARENT (-1), passed on
          // as floats.
          rawValue.lowercase() == "wrap_content" -> -2F
          rawValue.lowercase() == "match_parent" -> -1F
          else -> rawValue.toFloat()
        }
        setFloat(value, view)
      }
      DRAWABLE -> {
        val drawable = when {
          rawValue.startsWith("#") -> {
            // parseColor accepts #RRGGBB or #AARRGGBB and throws IllegalArgumentException for
            // anything else.
            ColorDrawable(Color.parseColor(rawValue))
          }
          rawValue.startsWith("@drawable/") -> {
            val resourceId = view.resources.getIdentifier(
                rawValue.removePrefix("@drawable/"), "drawable", view.context.packageName
            )
            AppCompatResources.getDrawable(view.context, resourceId)
          }
          rawValue.startsWith("@color/") -> {
            val resourceId = view.resources.getIdentifier(
                rawValue.removePrefix("@color/"), "color", view.context.packageName
            )
            AppCompatResources.getDrawable(view.context, resourceId)
          }
          rawValue.startsWith("{") && rawValue.endsWith("}") -> {
            // no serializer is registered for a plain object, so this lookup always ends in an error
            val targetClass = Any::class
            throw SerializationException(
                "Serializer for class '" + (targetClass.simpleName ?: "<local class name not available>") +
                    "' is not found.\nPlease ensure that class is marked as '@Serializable' and that the serialization compiler plugin is applied.\n"
            )
          }
          else -> null
        }
        // Unrecognised strings give null, and then no setter is called.
        drawable?.let { set(it, view) }
      }
      else -> {
        if (rawValue.startsWith("@string/")) {
          val resourceId = view.resources.getIdentifier(
              rawValue.removePrefix("@string/"), "string", view.context.packageName
          )
          setText(view, view.resources.getString(resourceId))
        } else {
          setText(view, rawValue)
        }
      }
    }
  }
  /** Each subclass handles the one value type of its type code; the others do nothing. */
  open fun setBoolean(view: View, value: Boolean) {}
  open fun setFloat(value: Float, view: View) {}
  open fun setText(view: View, value: String?) {}
  open fun set(drawable: Drawable?, view: View) {}

  /**
   * Type codes; any value other than these three falls through to the text branch.
   */
  companion object {
    const val BOOLEAN = 0
    const val DIMENSION = 1
    const val DRAWABLE = 2
  }
}
