/*
 * Adds one mutable flag to DrawerLayout's params; the width and height go straight to the
 * superclass.
 */
package app.drawer;

import androidx.drawerlayout.widget.DrawerLayout;

/** Drawer child layout params; peeking is set while the drawer shows only its edge. */
public class DrawerLayoutParams extends DrawerLayout.LayoutParams {
    public boolean peeking;

    public DrawerLayoutParams(int width, int height) {
        super(width, height);
    }
}
