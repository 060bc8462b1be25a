/*
 * Handles a sticker row's checkbox by setting the item's enabled flag, but never lets more items
 * be enabled than the editor dialog's maxItems. At the cap it shows a toast, unchecks the button
 * and keeps the item disabled. The item is then written back into the adapter's list at the same
 * position.
 */
package app.sticker

import android.widget.CompoundButton
import android.widget.Toast

internal class StickerCheckListener : CompoundButton.OnCheckedChangeListener {
  private val position: Int
  private val item: StickerContentItem
  private val adapter: LocationStickerAdapter
  private val holder: LocationStickerViewHolder
  private val fragment: StickerContentEditorDialog

  constructor(
    position: Int,
    item: StickerContentItem,
    adapter: LocationStickerAdapter,
    holder: LocationStickerViewHolder,
    fragment: StickerContentEditorDialog,
  ) {
    this.position = position
    this.item = item
    this.adapter = adapter
    this.holder = holder
    this.fragment = fragment
  }

  override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
    val items = adapter.items as MutableList<StickerContentItem>
    if (isChecked) {
      // Enabled items are counted before this item changes: with maxItems 3 and three items
      // already enabled, a fourth check is refused.
      if (items.filter { it.enabled }.size >= fragment.maxItems) {
        Toast
            .makeText(
              holder.itemView
                  .getContext()
                  .applicationContext,
              "Max items = " + fragment.maxItems,
              Toast.LENGTH_LONG,
            ).show()
        // Unchecking fires this listener again with isChecked false, which disables the item and
        // rewrites it at the same position.
        button.isChecked = false
        item.enabled = false
      } else {
        item.enabled = isChecked
      }
    } else {
      item.enabled = isChecked
    }
    // Removing and re-adding at position keeps the list's order and size unchanged.
    items.removeAt(position)
    items.add(position, item)
  }
}
