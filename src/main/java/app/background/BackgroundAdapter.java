/*
 * Feeds a RecyclerView with one of two row kinds, fixed by which constructor was used: background
 * rows show a ShapeView styled by the item's StrokeStyle plus a label, and tool rows show an icon
 * above a title. The mode field decides both the layout onCreateViewHolder inflates and the holder
 * and item types onBindViewHolder casts to. The list contents must therefore match the mode, or
 * the casts fail.
 */
package app.background;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.compass.StrokeStyle;

import mobi.cylerix.gpstimecamera.R;
import mobi.cylerix.photoweather.presentation.ui.customviews.advanced.ShapeView;

public final class BackgroundAdapter extends RecyclerView.Adapter implements events.Listener {
    public final int mode;
    public final List items;
    /**
     * Mode 0 starts with its own empty list, and the owner fills it afterwards, as
     * BackgroundSelectorFragment does by clearing and adding to items.
     */
    public BackgroundAdapter() {
        this.mode = 0;
        this.items = new ArrayList();
    }
    /**
     * Mode 1 keeps the caller's list reference as given, so its elements must be
     * tools.ParticleItem instances.
     */
    public BackgroundAdapter(List list) {
        this.items = list;
        this.mode = 1;
    }
    @Override
    public final int getItemCount() {
        int mode = this.mode;
        List items = this.items;

        switch (mode) {
            case 0:
                return items.size();
            case 1:
            default:
                return items.size();
        }
    }
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int mode = this.mode;
        List items = this.items;

        switch (mode) {
            case 0:
                BackgroundViewHolder backgroundViewHolder = (BackgroundViewHolder) holder;
                BackgroundItem item = (BackgroundItem) items.get(position);
                // The holder keeps the bound item, replacing whatever it held for a previous
                // position when the view is recycled.
                backgroundViewHolder.item = item;
                StrokeStyle schema = item.schema;
                ShapeView shapeView = backgroundViewHolder.shapeView;
                shapeView.setSchema(schema);
                // applyStyle comes after setSchema so that it acts on this item's schema rather
                // than the one left from an earlier binding.
                shapeView.applyStyle();
                backgroundViewHolder.labelView.setText(item.label);
                break;
            case 1:
            default:
                tool.ToolViewHolder toolViewHolder = (tool.ToolViewHolder) holder;
                tools.ParticleItem toolItem = (tools.ParticleItem) items.get(position);
                toolViewHolder.item = toolItem;
                TextView holder__tool = toolViewHolder.textView;
                // An iconRes of 0 means no icon: drawable stays null, tinting is skipped and the
                // text view gets no compound drawable.
                Drawable drawable = toolItem.iconRes != 0 ? ContextCompat.getDrawable(holder__tool.getContext(), toolItem.iconRes) : null;
                tools.ToolType particleTool = toolItem.toolType;
                if (drawable != null) {
                    // RESET is tinted red and DONE green; every other tool has any
                    // filter cleared.
                    if (particleTool == tools.ToolType.RESET) {
                        drawable.setColorFilter(ContextCompat.getColor(holder__tool.getContext(), R.color.red_500), PorterDuff.Mode.SRC_IN);
                    } else if (particleTool == tools.ToolType.DONE) {
                        drawable.setColorFilter(ContextCompat.getColor(holder__tool.getContext(), R.color.green_500), PorterDuff.Mode.SRC_IN);
                    } else {
                        drawable.clearColorFilter();
                    }
                }
                // The drawable goes in the top slot, so the icon sits above the title; passing
                // null here removes any icon left from a recycled row.
                holder__tool.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable, null, null);
                // toolType must be non-null, because its title is read whether or not there is an
                // icon.
                holder__tool.setText(particleTool.getTitle());
                break;
        }

    }
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup container, int viewType) {
        int mode = this.mode;
        RecyclerView.ViewHolder holder;

        switch (mode) {
            case 0:
                View view = LayoutInflater.from(container.getContext()).inflate(R.layout.holder__background, container, false);
                holder = new BackgroundViewHolder(this, view);
                break;
            case 1:
            default:
                View view2 = LayoutInflater.from(container.getContext()).inflate(R.layout.holder__tool, container, false);
                holder = new tool.ToolViewHolder(this, view2);
                break;
        }
        return holder;
    }
}
