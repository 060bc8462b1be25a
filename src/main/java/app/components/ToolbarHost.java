/*
 * A toolbar-backed action bar's window callback, and its menu.
 */
package app.components;

import android.view.Menu;
import android.view.Window;

/** A toolbar-backed action bar: the window callback that fills its menu, and that menu. */
public interface ToolbarHost {
    Window.Callback getWindowCallback();

    Menu menu();
}
