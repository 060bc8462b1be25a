package app.ui.widget;

/** TextAttributeBuilder's (empty) companion. */
public final class AttributeBuilderCompanion {
}
