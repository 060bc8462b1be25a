/*
 * Wraps an item view for RecyclerView and exposes view type 0 as a constant, adding no behavior of
 * its own.
 */
package app.editor2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class HeaderViewHolder extends RecyclerView.ViewHolder {
    public static final int viewType = 0;

    public HeaderViewHolder(View view) {
        super(view);
    }
}
