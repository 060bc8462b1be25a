/*
 * Closes the owning ImageDetailsDialog on the Back key's down event and reports it handled; every
 * other key or action passes through unhandled.
 */
package app.editor2

import android.content.DialogInterface
import android.view.KeyEvent

class BackKeyListener(private val owner: ImageDetailsDialog) : DialogInterface.OnKeyListener {

    public override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean = with (owner) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            close()
            true
        } else {
            false
        }
    }
}
