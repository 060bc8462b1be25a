package app.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * Registers no handlers of its own, so only the base attributes apply, on a plain TextView.
 */
public final class TextAttributeBuilder extends BaseAttributeBuilder {

    public static final AttributeBuilderCompanion Companion = new AttributeBuilderCompanion();

    @Override
    public View createView(final Context context) {
        return new TextView(context);
    }
}
