/*
 * A list preference whose row is governed by one flag. setChildrenEnabled stores it and triggers a
 * rebind, onBindViewHolder then sets that enabled state on every view below the row root, and
 * onClick runs the normal list-preference click only while the flag is true, otherwise passing the
 * tap to clickCallback, which must be a SettingsListener. The flag starts false, so a new instance
 * routes taps to the callback.
 */
package mobi.cylerix.commonandroid.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.ListPreference;

import descriptor.DescriptorResult;
import mobi.cylerix.gpstimecamera.R;

import listeners.ClickListener;

import androidx.preference.PreferenceViewHolder;

import app.settings.SettingsListener;

public class MyListPreference extends ListPreference {
    public ClickListener clickCallback;
    public boolean childrenEnabled = false;
    public DescriptorResult attributeReader;

    public MyListPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs, defStyleAttr, defStyleRes);
    }

    public MyListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Zero default style attribute and resource mean no default style is applied when reading
        // the attributes.
        initAttributes(context, attrs, 0, 0);
    }

    public MyListPreference(Context context) {
        this(context, null);
    }

    /**
     * The flag is stored before notifyChanged() is called, so the rebind sees the new value.
     */
    public final void setChildrenEnabled(boolean enabled) {
        childrenEnabled = enabled;
        notifyChanged();
    }

    public final void setViewTreeEnabled(View parent, boolean enabled) {
        if (parent instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) parent;
            // Each child is set before its own subtree is walked, and the view passed in is left
            // as it is.
            for (int idx = 0; idx < viewGroup.getChildCount(); ++idx) {
                View child = viewGroup.getChildAt(idx);
                child.setEnabled(enabled);
                setViewTreeEnabled(child, enabled);
            }
        }
    }

    public final void initAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this.attributeReader = new DescriptorResult();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyPreference, defStyleAttr, defStyleRes);
        typedArray.getBoolean(3, true);
        typedArray.getBoolean(1, true);
        typedArray.getResourceId(2, -1);
        typedArray.getResourceId(0, -1);
        // recycle must come after the last read; the array is not to be used after it.
        typedArray.recycle();
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // Running after the superclass bind makes this flag the last enabled state applied to the
        // children.
        setViewTreeEnabled(holder.itemView, childrenEnabled);
    }

    @Override
    public final void onClick() {
        if (childrenEnabled) {
            super.onClick();
        } else {
            if (clickCallback != null) {
                SettingsListener settingsListener = (SettingsListener) clickCallback;
                settingsListener.onClick();
            }
        }
    }
}
