/*
 * Holds one tool cell's title view and its current item. A tap posts an ItemSelectedEvent for that
 * item on the default EventBus, so any registered subscriber can react to it.
 */
package tool

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.background.BackgroundAdapter
import mobi.cylerix.gpstimecamera.R
import org.greenrobot.eventbus.EventBus
import selection.ItemSelectedEvent
import tools.ParticleItem

/** A tool cell of the editor's tool grid (res/layout/holder__tool.xml): icon above its title. */
class ToolViewHolder(@JvmField val adapter: BackgroundAdapter, view: View) : RecyclerView.ViewHolder(view) {
    /** Set on each bind by BackgroundAdapter. */
    @JvmField var item: ParticleItem? = null
    @JvmField val textView: TextView = view.findViewById(R.id.text_view)

    /**
     * The listener reads item at tap time, so it follows each rebind. A tap before the first bind,
     * while item is still null, posts nothing.
     */
    init {
        // A tapped cell is announced to the page's fragments (tool grid, editor, camera).
        view.setOnClickListener { item?.let { EventBus.getDefault().post(ItemSelectedEvent(it)) } }
    }
}
