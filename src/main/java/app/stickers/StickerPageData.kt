/*
 * Serializable value for one sticker page whose equality, hashing and toString treat the item
 * array by content rather than by reference.
 */
package app.stickers

import app.emoji.page.ItemData
import java.io.Serializable
import java.util.Arrays

class StickerPageData(val tabName: String, val stickerItemDataArray: Array<ItemData>, val suggestedItemWidth: Int) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as StickerPageData
        if (tabName != other.tabName) return false
        if (!Arrays.equals(stickerItemDataArray, other.stickerItemDataArray)) return false
        return suggestedItemWidth == other.suggestedItemWidth
    }

    override fun hashCode(): Int {
        // Example: an empty array hashes to 1, so with width 5 the result is (tabName hash × 31 +
        // 1) × 31 + 5, wrapping on overflow.
        return (tabName.hashCode() * 31 + Arrays.hashCode(stickerItemDataArray)) * 31 + suggestedItemWidth
    }

    override fun toString(): String {
        return "StickerPageData(tabName=$tabName, stickerItemDataArray=${Arrays.toString(stickerItemDataArray)}, suggestedItemWidth=$suggestedItemWidth)"
    }
}
