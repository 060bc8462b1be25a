package app.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * Adds the text handlers to the base attributes, in the kinds that act on the TextView itself.
 */
public final class TextAttributeBuilder extends BaseAttributeBuilder {

    /**
     * Single shared companion instance for this class.
     */
    public static final AttributeBuilderCompanion Companion = new AttributeBuilderCompanion();

    /**
     * The base constructor runs first; none of these names are in the base map, so each put adds a
     * new entry.
     */
    public TextAttributeBuilder() {
        attributeHandlers.put("text", new TextViewAttrApplier(2));
        attributeHandlers.put("textSize", new StringAttributeSetter(5));
        attributeHandlers.put("textColor", new TextStyleAttribute(1));
        attributeHandlers.put("font", new StringAttributeSetter(6));
        attributeHandlers.put("prefix", new StringAttributeSetter(7));
        attributeHandlers.put("suffix", new StringAttributeSetter(4));
        attributeHandlers.put("gravity", new TextGravitySetter());
        attributeHandlers.put("textAllCaps", new BooleanAttributeSetter(5));
        attributeHandlers.put("singleLine", new BooleanAttributeSetter(3));
        attributeHandlers.put("autoSizeTextType", new TextViewAttrApplier(3));
    }

    @Override
    public View createView(final Context context) {
        // A bare TextView, so the text handlers act on the view itself rather than on a child.
        return new TextView(context);
    }
}
