/*
 * Plain RecyclerView holder for one item view, adding nothing to the base class.
 */
package app.editor2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class PhotoViewHolder extends RecyclerView.ViewHolder {
    public PhotoViewHolder(View itemView) {
        super(itemView);
    }
}
