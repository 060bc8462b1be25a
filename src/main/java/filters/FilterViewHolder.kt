package filters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import mobi.cylerix.gpstimecamera.R
import org.greenrobot.eventbus.EventBus

/** One filter preview cell (holder__filters): the filtered picture and the filter's name. A tap picks the filter at
 * the cell's position in the filter list. */
class FilterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val imageView: ImageView = view.findViewById(R.id.image_view)
    val textView: TextView = view.findViewById(R.id.text_view)

    init {
        view.setOnClickListener {
            val position = bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) EventBus.getDefault().post(FilterItemClickEvent(position))
        }
    }
}
