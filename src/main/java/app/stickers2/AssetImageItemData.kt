/*
 * Page item that holds the attribute map of one catalog entry.
 */
package app.stickers2

import app.emoji.page.ItemData

data class AssetImageItemData(
    val attributeMap: Map<String, Any?>
) : ItemData
