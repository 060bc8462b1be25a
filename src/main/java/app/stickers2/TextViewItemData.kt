/*
 * Page item that ItemFactory builds for "TextView" catalog entries.
 */
package app.stickers2

import app.emoji.page.ItemData

data class TextViewItemData(
    val attributes : Map<String, Any?>
) : ItemData
