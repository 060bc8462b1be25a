/*
 * ColorAttributeApplier tagged with a kind; builders register kinds 0 and 1.
 */
package app.ui.widget;

import app.binding.ColorAttributeApplier;

public final class TextStyleAttribute extends ColorAttributeApplier {
    public final int kind;

    public TextStyleAttribute(int kind) {
        this.kind = kind;
    }
}
