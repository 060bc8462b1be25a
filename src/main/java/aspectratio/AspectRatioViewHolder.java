package aspectratio;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import mobi.cylerix.gpstimecamera.R;

import org.greenrobot.eventbus.EventBus;
import app.editor.PickerAdapter;

/**
 * The constructor leaves item null. A click posts the bound item (ItemHolder) on the default
 * EventBus, where the share panel applies its ratio.
 */
public final class AspectRatioViewHolder extends RecyclerView.ViewHolder {

    public final ImageView iconView;
    public final TextView labelView;
    public AspectRatioItem item;
    public final PickerAdapter adapter;


    public AspectRatioViewHolder(final PickerAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        view.setOnClickListener(v -> EventBus.getDefault().post(new ItemHolder(item)));
        this.iconView = (ImageView) view.findViewById(R.id.image_view);
        this.labelView = (TextView) view.findViewById(R.id.text_view);
    }
}
