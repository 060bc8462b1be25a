/*
 * Shows sticker content items as rows with an icon, a switch and two text lines.
 * onCreateViewHolder inflates a LocationStickerViewHolder for each row. onBindViewHolder fills
 * that holder from the item at its position, then attaches new listeners that carry the position,
 * the item, this adapter, the holder and the dialog passed in as listener.
 */
package app.sticker

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import mobi.cylerix.gpstimecamera.R

internal class LocationStickerAdapter(
    val listener: StickerContentEditorDialog,
    items: ArrayList<StickerContentItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This is the same ArrayList the caller passed, typed here as read-only, so later changes the
     * caller makes to it show up in getItemCount and binding.
     */
    val items: List<StickerContentItem> = items

    override fun getItemCount() =
        items.size

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        val holder = viewHolder as app.sticker.LocationStickerViewHolder

        holder.imageView.setImageResource(item.icon)
        // The recycled row's listener still holds its old item: drop it before the box is set.
        holder.checkBox.setOnCheckedChangeListener(null)
        holder.checkBox.isChecked = item.enabled
        holder.topText.text = item.name
        holder.bottomText.text = item.description

        // The listener is rebuilt on every bind so its callbacks see this position and item, not
        // the ones the recycled row showed before.
        holder.checkBox.setOnCheckedChangeListener(
            app.sticker.StickerCheckListener(
                position,
                item,
                this,
                holder,
                listener
            )
        )

        val valueListener = app.sticker.ValueOptionsClickListener(
            position,
            item,
            this,
            holder,
            listener
        )

        // One listener instance serves both text lines.
        holder.topText.setOnClickListener(valueListener)
        holder.bottomText.setOnClickListener(valueListener)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.holder_location_sticker_content_item, viewGroup, false)
        return app.sticker.LocationStickerViewHolder(view)
    }
}
