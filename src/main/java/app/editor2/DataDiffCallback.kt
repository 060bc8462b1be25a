package app.editor2

import androidx.recyclerview.widget.DiffUtil

class DataDiffCallback(private val oldData: ArrayList<Any>, private val newData: List<Any>) : DiffUtil.Callback() {
    override fun getOldListSize() = oldData.size
    override fun getNewListSize() = newData.size
    
    /**
     * Items are the same in areItemsTheSame only when they are equal under ==.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldData[oldItemPosition] == newData[newItemPosition]
    
    /**
     * Every pair that areItemsTheSame matches is reported as unchanged.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) = true
}
