/*
 * Maps the view type names of sticker definitions to ViewInflater instances and dispatches to
 * them. findApplier returns null for an unknown name, while inflate fails at once with an
 * IllegalArgumentException that carries the name.
 */
package app.ui.widget

import android.content.Context
import android.view.View
import android.view.ViewGroup
import model.ViewDefinition

/**
 * The view inflaters of sticker definitions, by view type name ("View", "TextView", "ImageView",
 * "CompoundView" (image with a text above it), "MapView").
 */
class ViewInflaterRegistry {
    /**
     * Keys are case sensitive, and the linked map keeps this order when iterated. ImageView and
     * CompoundView share ImageAttributeBuilder and differ only in its argument, 1 or 0.
     */
    val inflaters: Map<String, ViewInflater> = linkedMapOf(
        "View" to BaseAttributeBuilder(),
        "TextView" to TextAttributeBuilder(),
        "ImageView" to ImageAttributeBuilder(1),
        "CompoundView" to ImageAttributeBuilder(0),
        "MapView" to MapViewInflater(),
    )

    /** The inflater registered under name, or null; its applyAttributes sets attributes on an existing view. */
    fun findApplier(name: String): ViewInflater? = inflaters[name]

    /** Inflates definition with the inflater of its name; an unknown name throws. */
    fun inflate(context: Context, definition: ViewDefinition, parent: ViewGroup): View =
        requireNotNull(inflaters[definition.name]) { "No inflater for ${definition.name}" }
            .inflate(context, definition, parent)
}
