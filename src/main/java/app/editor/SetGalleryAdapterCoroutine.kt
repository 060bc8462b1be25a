/*
 * Installs a GalleryAdapter over the given list on the recycler view, so that tapping an item
 * returns it through the fragment's returnUriResult.
 */
package app.editor

import android.net.Uri
import gallery.GalleryAdapter
import mobi.cylerix.gpstimecamera.databinding.DialogExternalGalleryBinding

suspend fun setGalleryAdapterCoroutine(
    binding: DialogExternalGalleryBinding,
    list: List<Any?>,
    fragment: ExternalGalleryFragment
) {
    binding.run {
        recyclerView
            .adapter = GalleryAdapter(
                root.context,
                list
            ).also {
                // Each item is cast to Uri, which is what loadMediaUris supplies.
                it.onItemClick = { _, item ->

                    fragment.returnUriResult(binding, item as Uri)

                }
            }
    }
}
