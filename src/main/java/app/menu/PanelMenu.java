/*
 * Implementations pair startUpdate with endUpdate around each batch of item changes.
 */
package app.menu;

import android.view.Menu;

/** A menu that batches item changes between startUpdate and endUpdate. */
public interface PanelMenu extends Menu {
    void startUpdate();

    void endUpdate();
}
