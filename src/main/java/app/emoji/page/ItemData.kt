package app.emoji.page

/**
 * One entry of a sticker catalog page: a Unicode emoji, an asset image, a compound view or a text view.
 */
interface ItemData : java.io.Serializable
