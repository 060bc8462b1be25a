/*
 * Holds one row of a RecyclerView that shows a thumbnail image, and forwards taps on that row to
 * the item click listener.
 */
package gallery

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.emoji.page.ItemClickListener
import app.auth.email.ActionClickListener
import mobi.cylerix.gpstimecamera.R

class ThumbnailViewHolder(view: View, itemClickListener: ItemClickListener) : RecyclerView.ViewHolder(view) {
    companion object {
        const val viewType = 0
    }

    val imageView: ImageView

    init {
        imageView = itemView.findViewById(R.id.image_view)
        // The whole row is clickable, and ActionClickListener receives code 6 together with this
        // holder.
        itemView.setOnClickListener(ActionClickListener(6, itemClickListener, this))
    }
}
