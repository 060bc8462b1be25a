/*
 * One row of the sticker content editor; type picks which format options apply, and description
 * and enabled change with user edits.
 */
package app.sticker

data class StickerContentItem(
  val name: String,
  val type: String,
  val icon: Int,
  var description: String,
  var enabled: Boolean = false,
)
