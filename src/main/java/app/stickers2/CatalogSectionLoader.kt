/*
 * Builds one sticker page on demand from JSON files bundled in the app assets, with the loader's
 * index choosing which files. get() forwards to loadSection(), which reads each chosen asset fully
 * as UTF-8 and decodes it into an array. It then joins the arrays in the listed order, turns every
 * element into an ItemData and wraps the result in a StickerPageData. Nothing is cached here, so
 * every get() call reads and parses the assets again on the calling thread. A missing asset or
 * malformed JSON throws out of get().
 */
package app.stickers2

import app.emoji.page.ItemData
import kotlinx.serialization.builtins.ArraySerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json as JsonParser
import app.stickers.StickerPageData
import app.stickers2.ItemFactory.Companion.createItem
import mobi.cylerix.photoweather.text.Unicode
import javax.inject.Provider as CatalogProvider

/**
 * owner supplies the Context used to open assets and the createItem mapping; index selects the
 * section.
 */
class CatalogSectionLoader(
	private val owner: ItemFactory,
	private val index: Int
) : CatalogProvider<StickerPageData> {

	/**
	 * Every branch, including else, calls loadSection(); the section is actually chosen there.
	 */
	override fun get(): StickerPageData {

		return when (this.index) {

			0 -> loadSection()

			1 -> loadSection()

			2 -> loadSection()

			3 -> loadSection()

			4 -> loadSection()

			5 -> loadSection()

			else -> loadSection()
		}
	}

    /**
     * Branch order matters: the !in 0..5 test comes first, so index 6, or any negative or larger
     * index, gets the emoji page, while index 0 reaches the final else and reads lite.json.
     */
    private fun loadSection(): StickerPageData {

		return when (this.index) {

			// Eight emoji category files are decoded as Unicode arrays and joined in the listed
			// order, so Smileys & People entries come first and Flags entries last. Each entry
			// becomes a UnicodeEmojiItemData, and the page is built with "third" and 64, unlike
			// the "first" and 112 used by every other section.
			!in 0..5 -> arrayOf(
				JsonParser.Default.decodeFromString(
					ArraySerializer(
						Unicode.serializer()
					),
					String(
						this.owner.context.assets.open("stickers_catalog/emoji/Smileys & People.json").readBytes(),
						Charsets.UTF_8
					)
				),
				JsonParser.Default.decodeFromString(
					ArraySerializer(
						Unicode.serializer()
					),
					String(
						this.owner.context.assets.open("stickers_catalog/emoji/Animals & Nature.json").readBytes(),
						Charsets.UTF_8
					)
				),
				JsonParser.Default.decodeFromString(
					ArraySerializer(
						Unicode.serializer()
					),
					String(
						this.owner.context.assets.open("stickers_catalog/emoji/Food & Drink.json").readBytes(),
						Charsets.UTF_8
					)
				),
				JsonParser.Default.decodeFromString(
					ArraySerializer(
						Unicode.serializer()
					),
					String(
						this.owner.context.assets.open("stickers_catalog/emoji/Travel & Places.json").readBytes(),
						Charsets.UTF_8
					)
				),
				JsonParser.Default.decodeFromString(
					ArraySerializer(
						Unicode.serializer()
					),
					String(
						this.owner.context.assets.open("stickers_catalog/emoji/Activities.json").readBytes(),
						Charsets.UTF_8
					)
				),
				JsonParser.Default.decodeFromString(
					ArraySerializer(
						Unicode.serializer()
					),
					String(
						this.owner.context.assets.open("stickers_catalog/emoji/Objects.json").readBytes(),
						Charsets.UTF_8
					)
				),
				JsonParser.Default.decodeFromString(
					ArraySerializer(
						Unicode.serializer()
					),
					String(
						this.owner.context.assets.open("stickers_catalog/emoji/Symbols.json").readBytes(),
						Charsets.UTF_8
					)
				),
				JsonParser.Default.decodeFromString(
					ArraySerializer(
						Unicode.serializer()
					),
					String(
						this.owner.context.assets.open("stickers_catalog/emoji/Flags.json").readBytes(),
						Charsets.UTF_8
					)
				)
			).flatten().map { unicode ->

				UnicodeEmojiItemData(unicode) as ItemData
			}.toTypedArray().let { data ->

				StickerPageData("third", data, 64)
			}

			// Index 5: each JSON object is decoded as a string-to-string map and passed to
			// createItem, so its "type" value decides the item class.
			5 -> arrayOf(
				JsonParser.Default.decodeFromString(
					ArraySerializer(
						MapSerializer(String.serializer(), String.serializer())
					),
					String(
						this.owner.context.assets.open("stickers_catalog/our_images.json").readBytes(),
						Charsets.UTF_8
					)
				)
			).flatten()
				.map { map ->

					this.owner.createItem(map)
				}
				.toTypedArray()
				.let { data ->

					StickerPageData("first", data, 112)
				}

			// Index 4 reads a single places file.
			4 -> arrayOf(
				JsonParser
					.Default
					.decodeFromString(
						ArraySerializer(
							MapSerializer(String.serializer(), String.serializer())
						),
						String(
							owner.context.assets.open("stickers_catalog/places.json").readBytes(),
							Charsets.UTF_8
						)
					)
			).flatten()
			 .map { map ->

				 owner.createItem(map)
			}
			.toTypedArray()
			.let { data ->

				StickerPageData("first", data, 112)
			}

			// Index 3 reads a single timestamps file.
			3 -> arrayOf(
				JsonParser.Default.decodeFromString(
					ArraySerializer(
						MapSerializer(String.serializer(), String.serializer())
					),
					String(
						this.owner.context.assets.open("stickers_catalog/timestamps.json").readBytes(),
						Charsets.UTF_8
					)
				)
			).flatten()
				.map { map ->

					this.owner.createItem(map)
				}
				.toTypedArray()
				.let { data ->

					StickerPageData("first", data, 112)
				}

			// Index 2 reads a single autumn file.
			2 -> arrayOf(
				JsonParser
					.Default
					.decodeFromString(
						ArraySerializer(
							MapSerializer(String.serializer(), String.serializer())
						),
						String(
							this.owner.context.assets.open("stickers_catalog/autumn.json").readBytes(),
							Charsets.UTF_8
						)
					)
			).flatten()
				.map { map ->

					this.owner.createItem(map)
				}
				.toTypedArray()
				.let { data ->

					StickerPageData("first", data, 112)
				}

			// Index 1 joins two files into one page, with the occasional entries first and the
			// second file's entries after them.
			1 -> arrayOf(
				JsonParser
					.Default.decodeFromString(
						ArraySerializer(
							MapSerializer(String.serializer(), String.serializer())
						),
						String(
							this.owner.context.assets.open("stickers_catalog/occasional.json").readBytes(),
							Charsets.UTF_8
						)
					),
					JsonParser
					.Default.decodeFromString(
						ArraySerializer(
							MapSerializer(String.serializer(), String.serializer())
						),
						String(
							this.owner.context.assets.open("stickers_catalog/new_year_2020.json").readBytes(),
							Charsets.UTF_8
						)
					)
			).flatten()
				.map { map ->

					this.owner.createItem(map)
				}
				.toTypedArray()
				.let { data ->

					StickerPageData("first", data, 112)
				}

			else -> arrayOf(
				JsonParser.Default.decodeFromString(
					ArraySerializer(
						MapSerializer(String.serializer(), String.serializer())
					),
					String(
						this.owner.context.assets.open("stickers_catalog/lite.json").readBytes(),
						Charsets.UTF_8
					)
				)
			).flatten()
				.map { map ->

					this.owner.createItem(map)
				}
				.toTypedArray()
				.let { data ->

					StickerPageData("first", data, 112)
				}
		}
    }
}
