package gallery

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.emoji.page.ItemClickListener
import com.bumptech.glide.Glide
import mobi.cylerix.gpstimecamera.R

/**
 * Grid of media (content URIs) to pick from. A click on a cell hands its position and item to
 * onItemClick.
 */
class GalleryAdapter(
    val context: Context,
    val items: List<Any?>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemClickListener {

    /** Called with the clicked position and its item; nothing happens while it is null. */
    var onItemClick: ((Int, Any?) -> Unit)? = null

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_emoji_page_image, parent, false)
        return ThumbnailViewHolder(view, this)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val imageView = (holder as ThumbnailViewHolder).imageView
        // Glide decodes a video's first frame as its thumbnail, so images and videos share this path.
        Glide.with(imageView).load(items[position]).centerCrop().into(imageView)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is ThumbnailViewHolder) {
            Glide.with(holder.imageView).clear(holder.imageView)
        }
    }

    override fun onItemClick(position: Int) {
        // A click that arrives after the holder left the list (NO_POSITION) is ignored.
        if (position in items.indices) {
            onItemClick?.invoke(position, items[position])
        }
    }
}
