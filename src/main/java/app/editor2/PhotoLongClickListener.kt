/*
 * Passes the holder's adapter position and entity to SocialFragment.updateSelection on long press;
 * with no listener the press is left unhandled.
 */
package app.editor2

import android.view.View
import listing.ViewHolderBase

class PhotoLongClickListener(private val listener: ViewHolderBase?,
        private val itemView: View,
        private val holder: PhotoViewHolder2) : View.OnLongClickListener {

    public override fun onLongClick(view: View): Boolean {
        listener?.apply {
            val index = holder.absoluteAdapterPosition
            with (holder.entity) {
                (this@apply as SocialFragment).updateSelection(index, this)
            }
            return true
        }
        return false
    }
}
