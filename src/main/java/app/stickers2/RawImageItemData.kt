/*
 * Page item that ItemFactory builds for "CompoundView" catalog entries.
 */
package app.stickers2

import app.emoji.page.ItemData

data class RawImageItemData(
	val attributeMap: Map<String, Any?>
) : ItemData
