package app.emoji.page

/** Receives the adapter position of a clicked item (emoji pages, gallery view holders). */
interface ItemClickListener {
    fun onItemClick(position: Int)
}
