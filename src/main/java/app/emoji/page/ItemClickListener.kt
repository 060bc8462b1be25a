package app.emoji.page

/** Told which adapter position of a sticker/emoji page was clicked. */
interface ItemClickListener {
    fun onItemClick(position: Int)
}
