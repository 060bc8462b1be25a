/*
 * Holds the title and message text views of one place row, looked up once when the row is created
 * so binding does not search again.
 */
package app.editor

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import mobi.cylerix.gpstimecamera.R

class AddressViewHolder internal constructor(view: View) : RecyclerView.ViewHolder(view) {
    @JvmField
    val titleView: TextView = view.findViewById<TextView>(R.id.text_title)

    @JvmField
    val messageView: TextView = view.findViewById<TextView>(R.id.text_message)
}
