/*
 * Page item that wraps one Unicode value decoded from the emoji catalog files.
 */
package app.stickers2

import app.emoji.page.ItemData
import mobi.cylerix.photoweather.text.Unicode

data class UnicodeEmojiItemData(
	val unicode: Unicode
) : ItemData
