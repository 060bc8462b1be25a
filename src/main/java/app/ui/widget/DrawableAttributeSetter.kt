/*
 * Puts a drawable, which may be null, on the ImageView at child index 0 of a ViewGroup (kind 0),
 * on the view itself as an ImageView (kind 1), or as the background for any other kind.
 */
package app.ui.widget

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.binding.BaseViewAttribute

internal class DrawableAttributeSetter(val kind: Int) : BaseViewAttribute(2) {
    override fun set(drawable: Drawable?, view: View) {
        when (kind) {
            0 -> {
                val imageView = (view as ViewGroup).getChildAt(0) as ImageView
                imageView.setImageDrawable(drawable)
            }

            1 -> {
                (view as ImageView).setImageDrawable(drawable)
            }

            else -> {
                view.background = drawable
            }
        }
    }
}
