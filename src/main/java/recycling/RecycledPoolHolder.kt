/*
 * A process-wide mutable slot, null until assigned; readers must handle null.
 */
package recycling

import androidx.recyclerview.widget.RecyclerView

/** The view pool every emoji page's RecyclerView shares. */
object RecycledPoolHolder {
    @JvmField
    var pool: RecyclerView.RecycledViewPool? = null
}
