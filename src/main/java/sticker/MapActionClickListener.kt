/*
 * Handles a click in a text sticker's edit/remove menu by turning the clicked position back into
 * its label. Edit opens a ColorInputDialog on the overlay's fragment manager, seeded with the
 * TextView's current color. Remove takes the view off the overlay. Any other label does nothing.
 */
package sticker

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.ArrayAdapter
import android.widget.TextView
import mobi.cylerix.gpstimecamera.R
import app.sticker.ColorInputDialog

class MapActionClickListener(
    val adapter: ArrayAdapter<String>, val editLabel: String, val stickerId: Int,
    val targetView: View, val controller: TextStickerFactory, val removeLabel: String,
    val context: Context
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        val selection = adapter.getItem(which)
        val callback = controller.callback

        // Labels are compared by string, so editLabel and removeLabel must equal the adapter's
        // items exactly.
        if (selection == editLabel) {
            (targetView as TextView).apply {
                ColorInputDialog.getInstance(8398, stickerId, currentTextColor).apply {
                    // The qualified receiver picks the listener's context instead of a context
                    // property of the enclosing apply receivers.
                    title = this@MapActionClickListener.context.getString(R.string.enter_text)
                    message = text
                }.show(
                    (callback as StickerOverlay).getFragmentManager(),
                    ColorInputDialog::class.java.name
                )
            }
        } else if (selection == removeLabel) {
            (callback as StickerOverlay).removeView(targetView)
        }
    }
}
