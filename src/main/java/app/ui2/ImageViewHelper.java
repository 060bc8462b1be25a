/*
 * Manages the drawable and tint of one wrapped ImageView. loadFromAttributes reads styled
 * attributes once, setImageResourceCompat swaps the drawable and then calls applyTint, and
 * applyTint uses tintInfo only once a caller has set it.
 */
package app.ui2;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.res.Styleables;
import app.styles.TintedAttributes;
import app.view.ViewCompatHelper;
import app.widget.ImageTintHelper;

public final class ImageViewHelper {
    public TintInfo tintInfo;
    public final ImageView view;
    public int resId = 0;

    /**
     * Reads the view's current drawable on each call. fixDrawable runs for any drawable, but
     * tinting needs tintInfo as well and uses the view's current drawable state.
     */
    public final void applyTint() {
        ImageView imageView = this.view;
        Drawable drawable = imageView.getDrawable();
        if (drawable != null) {
            DrawableUtils.fixDrawable(drawable);
        }
        if (drawable != null && this.tintInfo != null) {
            DrawableTinter.tint(drawable, this.tintInfo, imageView.getDrawableState());
        }
    }

    public final void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        ImageView imageView = this.view;
        TintedAttributes attributes = TintedAttributes.obtain(imageView.getContext(), attrs, Styleables.imageViewAttrs, defStyleAttr);
        // Attribute data is saved on the view before any value is read. The finally block recycles
        // the attributes, so every read must happen inside the try.
        ViewCompatHelper.saveAttributeData(imageView, imageView.getContext(), Styleables.imageViewAttrs, attrs, (TypedArray) attributes.typedArray, defStyleAttr);
        try {
            Drawable drawable = imageView.getDrawable();
            if (drawable == null) {
                // Attribute index 1 is read only when the view has no drawable yet, with -1
                // meaning absent. A drawable that is already set is kept.
                int resourceId = attributes.getResourceId(1, -1);
                if (resourceId != -1) {
                    drawable = com.facebook.appevents.h_2.m(imageView.getContext(), resourceId);
                    if (drawable != null) {
                        imageView.setImageDrawable(drawable);
                    }
                }
            }
            if (drawable != null) {
                DrawableUtils.fixDrawable(drawable);
            }
            // The tint list and tint mode are applied only when their attributes are present;
            // otherwise whatever the view already has is left unchanged.
            if (attributes.hasValue(2)) {
                ImageTintHelper.setTintList(imageView, attributes.getColorStateList(2));
            }
            if (attributes.hasValue(3)) {
                ImageTintHelper.setTintMode(imageView, DrawableUtils.parseTintMode(attributes.getInt(3, -1), null));
            }
        } finally {
            attributes.recycle();
        }
    }

    public final void setImageResourceCompat(int resId) {
        ImageView imageView = this.view;
        // A resId of 0 clears the image. Otherwise the resolved drawable, possibly null, is fixed
        // if non-null and then set. In both cases applyTint runs afterwards.
        if (resId != 0) {
            Drawable drawable = com.facebook.appevents.h_2.m(imageView.getContext(), resId);
            if (drawable != null) {
                DrawableUtils.fixDrawable(drawable);
            }
            imageView.setImageDrawable(drawable);
        } else {
            imageView.setImageDrawable(null);
        }
        applyTint();
    }

    public ImageViewHelper(ImageView imageView) {
        this.view = imageView;
    }
}
