/*
 * Handles a choice in a map sticker's menu dialog by comparing the picked adapter item with the
 * edit and remove labels. Edit requests the map and passes it to MapStateSaver; remove drops the
 * view from the overlay. Any other item does nothing.
 */
package sticker

import android.content.DialogInterface
import android.view.View
import android.widget.ArrayAdapter
import mobi.cylerix.photowheater.jsonlayoutinflater.views.MaskableMapView

class MapMenuClickListener(
    private val adapter: ArrayAdapter<String>,
    private val editString: String,
    private val anchorView: View,
    private val removeString: String,
    private val owner: MapStickerController,
    private val position: Int
) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        val item = adapter.getItem(i)
        if (item == editString) {
            (anchorView as MaskableMapView).getMapAsync(MapStateSaver(position, owner, anchorView))
        } else if (item == removeString) {
            (owner.callback as StickerOverlay).removeView(anchorView)
        }
    }
}
