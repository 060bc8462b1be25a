/*
 * Reads sticker items straight from the page's data by position, with no range check of its own.
 */
package app.stickers2

import app.emoji.page.ItemData
import app.stickers.StickerPageData

/** The items of one sticker page, by adapter position. */
class PageItemProvider(val data: StickerPageData) {
    fun getItem(position: Int): ItemData = data.stickerItemDataArray[position]
}
