/*
 * Holds the three values that one drawer edge needs, all fixed at construction. The gravity uses
 * Android Gravity constants, and HostDrawerLayout.d resolves the same kind of value.
 */
package app.drawer;

import androidx.customview.widget.ViewDragHelper;

/** One edge of a drawer layout: its drag helper, its gravity (3 left, 5 right) and the layout. */
public class DrawerHost {
    public final ViewDragHelper dragger;
    public final int gravity;
    public final HostDrawerLayout drawerLayout;

    public DrawerHost(ViewDragHelper dragger, int gravity, HostDrawerLayout drawerLayout) {
        this.dragger = dragger;
        this.gravity = gravity;
        this.drawerLayout = drawerLayout;
    }
}
