/*
 * Drops the item at position from the host's gallery adapter and notifies it, if present.
 */
package app.editor2

class RemoveItemCoroutine(private val host: SocialFragment, private val position: Int) {

    public fun run() = host.galleryAdapter?.apply {
        items.removeAt(position)
        notifyItemRemoved(position)
    }
}
