/*
 * Registers, in the inherited attributeHandlers map, the setters for view attributes shared by
 * every builder: id, background, size, padding, alpha, margins and constraint settings. Each
 * attribute name maps to a setter object built with an int that it keeps. Subclasses add their own
 * entries in their constructors after this one has run, and a put with an existing name replaces
 * the earlier setter. createView supplies the view the handlers act on, here a plain View.
 */
package app.ui.widget;

import android.content.Context;
import android.view.View;

import java.util.Map;

public class BaseAttributeBuilder extends ViewInflater {

    public BaseAttributeBuilder() {
        // Basic properties
        attributeHandlers.put("id", new StringAttributeSetter(9));
        attributeHandlers.put("background", new DrawableAttributeSetter(2));
        
        // Layout dimensions
        attributeHandlers.put("layout_width", new DimensionAttributeSetter(13));
        attributeHandlers.put("layout_height", new DimensionAttributeSetter(14));
        
        // Padding attributes
        attributeHandlers.put("padding", new DimensionAttributeSetter(15));
        attributeHandlers.put("paddingHorizontal", new DimensionAttributeSetter(16));
        attributeHandlers.put("paddingVertical", new DimensionAttributeSetter(17));
        attributeHandlers.put("paddingLeft", new DimensionAttributeSetter(18));
        attributeHandlers.put("paddingTop", new DimensionAttributeSetter(19));
        attributeHandlers.put("paddingRight", new DimensionAttributeSetter(4));
        attributeHandlers.put("paddingBottom", new DimensionAttributeSetter(5));
        attributeHandlers.put("paddingStart", new DimensionAttributeSetter(6));
        attributeHandlers.put("paddingEnd", new DimensionAttributeSetter(7));
        
        // Alpha and margins
        attributeHandlers.put("alpha", new StringAttributeSetter(8));
        attributeHandlers.put("layout_margin", new DimensionAttributeSetter(8));
        attributeHandlers.put("layout_marginLeft", new DimensionAttributeSetter(9));
        attributeHandlers.put("layout_marginRight", new DimensionAttributeSetter(10));
        attributeHandlers.put("layout_marginTop", new DimensionAttributeSetter(11));
        attributeHandlers.put("layout_marginBottom", new DimensionAttributeSetter(12));
        
        // Constraint layout attributes
        Map constraintHandlers = attributeHandlers;
        constraintHandlers.put("layout_constraintWidth_percent", new DimensionAttributeSetter(22));
        constraintHandlers.put("layout_constraintHeight_percent", new DimensionAttributeSetter(23));
        constraintHandlers.put("layout_constraintLeft_toLeftOf", new StringAttributeSetter(12));
        constraintHandlers.put("layout_constraintLeft_toRightOf", new StringAttributeSetter(13));
        constraintHandlers.put("layout_constraintTop_toTopOf", new StringAttributeSetter(14));
        constraintHandlers.put("layout_constraintTop_toBottomOf", new StringAttributeSetter(15));
        constraintHandlers.put("layout_constraintRight_toRightOf", new StringAttributeSetter(16));
        constraintHandlers.put("layout_constraintRight_toLeftOf", new StringAttributeSetter(17));
        constraintHandlers.put("layout_constraintBottom_toBottomOf", new StringAttributeSetter(18));
        constraintHandlers.put("layout_constraintBottom_toTopOf", new StringAttributeSetter(10));
        constraintHandlers.put("layout_constraintHorizontal_bias", new DimensionAttributeSetter(20));
        constraintHandlers.put("layout_constraintVertical_bias", new DimensionAttributeSetter(21));
        constraintHandlers.put("layout_constraintDimensionRatio", new StringAttributeSetter(11));
    }

    @Override
    public View createView(final Context context) {
        // Subclasses override this to supply the view type their added handlers expect.
        return new View(context);
    }
}
