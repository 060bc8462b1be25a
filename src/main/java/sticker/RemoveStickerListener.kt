/*
 * Acts on a row tapped in the compass sticker's action dialog by removing the sticker view from
 * its owning overlay.
 */
package sticker

import android.content.DialogInterface
import android.view.View
import android.widget.ArrayAdapter

class RemoveStickerListener(
    private val adapter: ArrayAdapter<String>,
    private val removeString: String,
    private val owner: StickerViewHandler,
    private val view: View
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when {
            // which is the tapped row's index; any row other than the remove label does nothing.
            adapter.getItem(which) == removeString -> {
                (owner.callback as StickerOverlay).removeView(view)
            }
        }
    }
}
