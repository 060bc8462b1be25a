/*
 * Holds one background row's views and puts a click listener on the whole row; shapeView and
 * labelView are found once here, and item stays null until BackgroundAdapter binds a position and
 * stores that row's BackgroundItem.
 */
package app.background;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.components.ViewClickListener;

import mobi.cylerix.photoweather.presentation.ui.customviews.advanced.ShapeView;

public final class BackgroundViewHolder extends RecyclerView.ViewHolder {
    public BackgroundItem item;
    public final ShapeView shapeView;
    public final TextView labelView;
    public final BackgroundAdapter adapter;

    public BackgroundViewHolder(BackgroundAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        view.setOnClickListener(new ViewClickListener(this, 12));
        shapeView = view.findViewById(mobi.cylerix.gpstimecamera.R.id.image_view);
        labelView = view.findViewById(mobi.cylerix.gpstimecamera.R.id.text_view);
    }
}
