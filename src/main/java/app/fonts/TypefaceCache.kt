/*
 * Starts empty, and the map itself is public and mutable.
 */
package app.fonts

import android.graphics.Typeface

/** The app's bundled fonts, loaded once at start, keyed by their name in R.array.fonts_keys. */
class TypefaceCache {
    @JvmField val typefaces = HashMap<String, Typeface>()
}
