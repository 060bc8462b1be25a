/*
 * Holds a list row's two ImageViews, image_view and icon, found once when the holder is created.
 */
package sticker

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import mobi.cylerix.gpstimecamera.R

class StickerViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val imageView: ImageView = itemView.findViewById(R.id.image_view)
    val iconView: ImageView = itemView.findViewById(R.id.icon)

}
