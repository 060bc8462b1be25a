/*
 * A single callback that takes the clicked adapter position.
 */
package app.emoji.page

/**
 * Told which adapter position was clicked (emoji pages and the external gallery's holders report
 * their clicks through it).
 */
interface ItemClickListener {
    fun onItemClick(position: Int)
}
