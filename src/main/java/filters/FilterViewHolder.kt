package filters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import mobi.cylerix.gpstimecamera.R

/** One filter preview cell (holder__filters): the filtered picture and the filter's name. */
class FilterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val imageView: ImageView = view.findViewById(R.id.image_view)
    val textView: TextView = view.findViewById(R.id.text_view)
}
