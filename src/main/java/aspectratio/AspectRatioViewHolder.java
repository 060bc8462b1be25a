package aspectratio;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import mobi.cylerix.gpstimecamera.R;

import listeners.ClickHandler;
import app.editor.PickerAdapter;

/**
 * The constructor leaves item null. Clicks go to ClickHandler in mode 11, which receives this
 * holder.
 */
public final class AspectRatioViewHolder extends RecyclerView.ViewHolder {

    public final ImageView iconView;
    public final TextView labelView;
    public AspectRatioItem item;
    public final PickerAdapter adapter;


    public AspectRatioViewHolder(final PickerAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        view.setOnClickListener(new ClickHandler(this, 11));
        this.iconView = (ImageView) view.findViewById(R.id.image_view);
        this.labelView = (TextView) view.findViewById(R.id.text_view);
    }
}
