package app.editor2

import androidx.recyclerview.widget.z_2

class DataDiffCallback(private val oldData: ArrayList<Any>, private val newData: List<Any>) : z_2() {
    override fun f() = oldData.size
    override fun e() = newData.size
    
    /**
     * Items are the same in a only when they are equal under ==.
     */
    override fun a(oldItemPosition: Int, newItemPosition: Int) =
        oldData[oldItemPosition] == newData[newItemPosition]
    
    /**
     * Every pair that a matches is reported as unchanged.
     */
    override fun b(oldItemPosition: Int, newItemPosition: Int) = true
}
