/*
 * Shows one square swatch per entry of colors and tracks a single selected index. The click
 * listener bound in onBindViewHolder drives all selection: it moves selected and asks both the old
 * and the new rows to rebind, so the shrink effect follows the choice.
 */
package app.ui.palette

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Horizontal row of colour swatches of the palette panel. A tap selects a swatch; the panel's
 * apply button reads [selectedColor].
 */
class ColorAdapter : RecyclerView.Adapter<ColorAdapter.SwatchHolder>() {
    var colors: ArrayList<Int> = ArrayList()
    /**
     * -1 means nothing is picked; selectedColor then gives null, as it does for any index past the
     * end of colors.
     */
    var selected = -1

    val selectedColor: Int?
        get() = colors.getOrNull(selected)

    class SwatchHolder(val swatch: View) : RecyclerView.ViewHolder(swatch)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SwatchHolder {
        // 48 dp converted to pixels and truncated, e.g. density 2.75 gives 132 px.
        val side = (48 * parent.resources.displayMetrics.density).toInt()
        val swatch = View(parent.context)
        swatch.layoutParams = RecyclerView.LayoutParams(side, side)
        return SwatchHolder(swatch)
    }

    override fun onBindViewHolder(holder: SwatchHolder, position: Int) {
        holder.swatch.setBackgroundColor(colors[position])
        // The selected swatch is drawn smaller so the row shows which one is picked.
        val scale = if (position == selected) 0.7f else 1f
        holder.swatch.scaleX = scale
        holder.swatch.scaleY = scale
        holder.swatch.setOnClickListener {
            val previous = selected
            // Reads the position at click time rather than the bound position, so the right swatch
            // is picked after rows have moved.
            selected = holder.bindingAdapterPosition
            // Rebinding the old row restores its full size; this is skipped when nothing was
            // picked before.
            if (previous >= 0) notifyItemChanged(previous)
            notifyItemChanged(selected)
        }
    }

    override fun getItemCount(): Int = colors.size
}
