/*
 * Looks up the row's icon, SwitchCompat and two text views once, when the holder is created, so
 * the adapter can bind recycled rows without searching the view tree again.
 */
package app.sticker

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import mobi.cylerix.gpstimecamera.R

internal class LocationStickerViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val imageView: ImageView = itemView.findViewById(R.id.image_view)
    val checkBox: SwitchCompat = itemView.findViewById(R.id.checkbox)
    val topText: TextView = itemView.findViewById(R.id.text_top)
    val bottomText: TextView = itemView.findViewById(R.id.text_bottom)
}
