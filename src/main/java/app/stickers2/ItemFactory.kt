/*
 * Holds the Context, keeps seven section loaders with indices 0 to 6 in list order, and maps
 * decoded catalog entries to item types.
 */
package app.stickers2

import android.content.Context
import app.emoji.page.ItemData
import app.stickers.StickerPageData
import javax.inject.Provider as CatalogProvider

class ItemFactory(
	val context: Context
) {

	/**
	 * The loaders receive this factory during construction, but they use only context, which is
	 * already set, and only when get() runs.
	 */
	val providers: List<CatalogProvider<out StickerPageData?>> =
		arrayListOf(
				CatalogSectionLoader(
					this,
					0
				),
				CatalogSectionLoader(
					this,
					1
				),
				CatalogSectionLoader(
					this,
					2
				),
				CatalogSectionLoader(
					this,
					3
				),
				CatalogSectionLoader(
					this,
					4
				),
				CatalogSectionLoader(
					this,
					5
				),
				CatalogSectionLoader(
					this,
					6
				)
		)

	companion object {

	 	// A missing "type" key or any unmatched value gives AssetImageItemData.
	 	fun ItemFactory.createItem(map: Map<String, Any?>): ItemData {

			return when {
				map["type"] == "CompoundView" -> RawImageItemData(map)
				map["type"] == "TextView" -> TextViewItemData(map)
				else -> AssetImageItemData(map)
			}
		}
	}
}
