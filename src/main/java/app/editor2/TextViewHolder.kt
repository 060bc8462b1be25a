/*
 * Holds the single TextView of a text row, looked up once at creation.
 */
package app.editor2

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import mobi.cylerix.gpstimecamera.R

public class TextViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    public val textView = view.findViewById<TextView>(R.id.text_view)
}
