/*
 * Holds the photo, icon and post-indicator views of one gallery row and wires its long-press and
 * click listeners to the shared ViewHolderBase listener.
 */
package app.editor2

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.listener.ClickHandler
import app.model.PictureDetailsEntity
import mobi.cylerix.gpstimecamera.R
import listing.ViewHolderBase

public class PhotoViewHolder2 : RecyclerView.ViewHolder {

    public val photoView: ImageView
    public val iconView: ImageView
    public val indicatorView: ImageView
    /**
     * Must be set before the first long press, because PhotoLongClickListener reads it and an
     * unset lateinit throws.
     */
    public lateinit var entity: PictureDetailsEntity

    public constructor(view: View, listener: ViewHolderBase?) : super(view) {
        photoView = view.findViewById(R.id.view)
        iconView = view.findViewById(R.id.icon)
        indicatorView = view.findViewById(R.id.post_indicator)
        view.setOnLongClickListener(PhotoLongClickListener(listener, view, this@PhotoViewHolder2))
        view.setOnClickListener(ClickHandler(1, listener, view, this@PhotoViewHolder2))
    }

    public companion object {

        public const val VIEW_TYPE = 0
    }
}
