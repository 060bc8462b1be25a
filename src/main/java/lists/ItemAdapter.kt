/*
 * Row count always follows currentItems; assigning a new list does not notify the RecyclerView by
 * itself.
 */
package lists

import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter whose rows report clicks with their item: a row view's tag holds its position in
 * currentItems (see app.sticker.ActionClickListener).
 */
abstract class ItemAdapter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var onItemClick: ((T) -> Unit)? = null
    var currentItems: List<T> = emptyList()

    override fun getItemCount(): Int = currentItems.size
}
