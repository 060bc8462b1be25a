/*
 * Saves the tapped row index of an adapter view as mapPosition on the owning
 * StickerContentEditorDialog; the clicked view and row id are ignored.
 */
package app.sticker

import android.view.View
import android.widget.AdapterView

internal class PositionClickListener : AdapterView.OnItemClickListener {
  private val owner: StickerContentEditorDialog

  constructor(owner: StickerContentEditorDialog) {
    this.owner = owner
  }

  override fun onItemClick(adapterView: AdapterView<*>?, view: View?, row: Int, rowId: Long) {
    owner.mapPosition = row
  }
}
