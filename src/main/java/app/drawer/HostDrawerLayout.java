/*
 * A DrawerLayout with short-named helpers: d finds the child whose resolved horizontal gravity
 * matches the request, and g and b forward to the framework's lock-mode and close calls.
 */
package app.drawer;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;

/** The drawer layout a DrawerHost peeks into; t records that children were sent a cancel. */
public class HostDrawerLayout extends DrawerLayout {
    public boolean t;

    public HostDrawerLayout(Context context) {
        super(context);
    }

    /** The drawer child laid out at gravity (3 left, 5 right), or null. */
    public View d(int gravity) {
        // Resolves START and END to LEFT and RIGHT using this layout's direction, then keeps only
        // the horizontal bits. For example, START in a right-to-left layout matches a child at
        // RIGHT (5).
        int absGravity = GravityCompat.getAbsoluteGravity(gravity, ViewCompat.getLayoutDirection(this)) & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Every child must carry DrawerLayout.LayoutParams, or this cast throws
            // ClassCastException.
            int childGravity = ((DrawerLayout.LayoutParams) child.getLayoutParams()).gravity;
            int childAbs = GravityCompat.getAbsoluteGravity(childGravity, ViewCompat.getLayoutDirection(child)) & Gravity.HORIZONTAL_GRAVITY_MASK;
            // The first match wins. A child whose gravity is 0 never matches a request for left or
            // right.
            if (childAbs == absGravity) {
                return child;
            }
        }
        return null;
    }

    /** The lock mode of drawer. */
    public int g(View drawer) {
        return getDrawerLockMode(drawer);
    }

    /** Closes drawer. */
    public void b(View drawer) {
        closeDrawer(drawer);
    }
}
