/*
 * A frame holding one full-size ImageView, created and added during construction so it exists
 * before any subclass or caller touches it.
 */
package mobi.cylerix.photoweather.presentation.ui.customviews.other

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

/**
 * Sticker view of the user's custom logo: the logo image is loaded into [customLogo], which stays
 * hidden until it has an image.
 */
open class DynamicLogo @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    @JvmField
    val customLogo: ImageView = ImageView(context).also {
        // Stays GONE, taking no space, until a caller makes it visible.
        it.visibility = View.GONE
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }
}
