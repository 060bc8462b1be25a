package app.binding

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ui.widget.TextStyleAttribute
import androidx.core.content.ContextCompat

/**
 * Subclasses must also be TextStyleAttribute, or the cast in applyAttribute throws
 * ClassCastException.
 */
abstract class ColorAttributeApplier: AttributeHandler {
  /**
   * Sets the text color on the TextView using the provided view object
   * Supports hex colors like #ffffff prefixed with a '#', and color resources like
   *  @color/someColorName
   */
  final override fun applyAttribute(rawValue: String, view: View) {
    // Values that match no prefix give 0, which is a fully transparent color.
    val textColor = when {
      rawValue.startsWith("#") -> {
        Color.parseColor(rawValue)
      }
      rawValue.startsWith("@color/") -> {
        val resourceId = view.resources.getIdentifier(
            rawValue.removePrefix("@color/"), "color", view.context.packageName
        )
        ContextCompat.getColor(view.context, resourceId)
      }
      else -> 0
    }
    when((this as TextStyleAttribute).kind){
      // For kind 0 the view must be a ViewGroup whose child at index 1 is a TextView.
      0 -> {
        // the text view is the group's second child
        ((view as ViewGroup).getChildAt(1) as TextView).setTextColor(textColor)
      }
      else -> (view as TextView).setTextColor(textColor)
    }
  }
}
