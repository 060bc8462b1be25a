/*
 * Holds a mutable container reference that is null until something assigns it.
 */
package app.screen;

import android.view.ViewGroup;

/** A controller of a view hierarchy rooted at container. */
public class ViewController {
    public ViewGroup container;
}
