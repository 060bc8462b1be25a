/*
 * Holds one row of a RecyclerView that shows text, and forwards taps on that row to the item click
 * listener.
 */
package gallery

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.emoji.page.ItemClickListener
import app.auth.email.ActionClickListener
import mobi.cylerix.gpstimecamera.R

class TextViewHolder(view: View, itemClickListener: ItemClickListener) : RecyclerView.ViewHolder(view) {
    companion object {
        const val viewType = 0
    }

    val textView: TextView

    init {
        textView = itemView.findViewById(R.id.text_view)
        // The whole row is clickable, and ActionClickListener receives code 8 together with this
        // holder.
        itemView.setOnClickListener(ActionClickListener(8, itemClickListener, this))
    }
}
