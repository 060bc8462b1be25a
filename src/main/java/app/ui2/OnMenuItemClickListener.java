/*
 * A callback that receives a clicked MenuItem and returns a boolean to its caller.
 */
package app.ui2;

import android.view.MenuItem;

public interface OnMenuItemClickListener {
    boolean onMenuItemClick(MenuItem menuItem);
}
