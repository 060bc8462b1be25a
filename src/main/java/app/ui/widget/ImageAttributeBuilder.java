/*
 * Extends the base attribute set for image-based views, choosing by variant both which handlers to
 * register and which view to create. In the constructor, variant 1 adds only a src setter, and any
 * other value adds src plus text handlers. In createView, variant 0 builds a FrameLayout holding
 * an ImageView and a text view, and any other variant returns a bare ImageView.
 */
package app.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

public final class ImageAttributeBuilder extends BaseAttributeBuilder {
    public final int variant;

    public ImageAttributeBuilder(int variant) {
        this.variant = variant;
        // Only 1 is a listed case, so every other value, 0 included, falls to default and
        // registers the text handlers.
        switch (variant) {
            default: {
                DrawableAttributeSetter src = new DrawableAttributeSetter(0);
                attributeHandlers.put("src", src);
                attributeHandlers.put("textSize", new StringAttributeSetter(2));
                attributeHandlers.put("textColor", new TextStyleAttribute(0));
                attributeHandlers.put("text", new TextViewAttrApplier(0));
                attributeHandlers.put("textAllCaps", new BooleanAttributeSetter(2));
                attributeHandlers.put("textGravity", new ChildGravitySetter());
                attributeHandlers.put("autoSizeTextType", new TextViewAttrApplier(1));
                attributeHandlers.put("font", new StringAttributeSetter(3));
                attributeHandlers.put("maxLines", new DimensionAttributeSetter(1));
                attributeHandlers.put("lines", new DimensionAttributeSetter(0));
                attributeHandlers.put("prefix", new StringAttributeSetter(0));
                attributeHandlers.put("suffix", new StringAttributeSetter(1));
                attributeHandlers.put("singleLine", new BooleanAttributeSetter(0));
                attributeHandlers.put("includeFontPadding", new BooleanAttributeSetter(1));
                break;
            }
            case 1: {
                DrawableAttributeSetter source = new DrawableAttributeSetter(1);
                attributeHandlers.put("src", source);
                break;
            }
        }
    }

    @Override
    public View createView(final Context context) {
        switch (variant) {
            case 0: {
                ViewGroup view = new FrameLayout(context);
                View imageView = new ImageView(context);
                // The image is added first, so the text view, added second, draws on top of it in
                // the FrameLayout.
                view.addView(imageView);
                // Built in code with no attribute set, so it takes default styling.
                AppCompatTextView val = new AppCompatTextView(context, null);
                View textView = val;
                view.addView(textView);
                return view;
            }
        }
        // Reached for every variant other than 0.
        return new ImageView(context);
    }
}
