/*
 * Keeps the editor's state across configuration changes: the selection, the transform values, the
 * style LiveData, and the image being edited along with where it came from. reset puts these back
 * to their starting values. When asked, it also releases the image: it recycles a bitmap source,
 * and for a taken photo it hands the content URI and file path to DeleteUriCoroutine and
 * DeleteFileCoroutine on the IO dispatcher. Only after that does it clear the references.
 */
package mobi.cylerix.photoweather.viewmodels

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import go.Selection
import viewmodel.tasks.DeleteFileCoroutine
import viewmodel.tasks.DeleteUriCoroutine
import l3.FontName
import image.source.BitmapImageSource
import image.source.ContentResolverImageSource
import image.source.ImageSource

class EditorViewModel(application: Application) : AndroidViewModel(application) {
    val selection = Selection().apply {
        coordinates = mutableListOf()
        // Starts at Int.MIN_VALUE, and reset restores this same value.
        key = Int.MIN_VALUE
    }
    var rotation = 0F
    var scaleX = 1F
    var scaleY = 1F
    var items: MutableList<Int>? = null
    val sizeState = MutableLiveData(0)
    val alphaState = MutableLiveData(1F)
    val fontState = MutableLiveData<Any?>(FontName.of("default"))
    val colorState = MutableLiveData<ByteArray?>(null)

    val imageState = MutableLiveData<ImageSource?>(null)
    val pathState = MutableLiveData<String?>(null)

    var sourceType: String? = null

    val savedState = Bundle()

    var modified = false

    /**
     * A null typeface falls back to "default". The mirror scales return to 1 with the rotation; items
     * and modified are left as they are.
     */
    fun reset(typeFace: String?, resetSource: Boolean) {
        selection.coordinates.clear()
        selection.key = Int.MIN_VALUE
        rotation = 0F
        scaleX = 1F
        scaleY = 1F
        sizeState.value = 0
        alphaState.value = 1F
        fontState.value = FontName.of(typeFace ?: "default")
        colorState.value = null
        if (resetSource) {
            // Recycles only a bitmap-backed source. The recycled bitmap can no longer be drawn, so
            // imageState is cleared below.
            val image = imageState.value
            if (image is BitmapImageSource) {
                image.bitmap.recycle()
            }
            if (sourceType == "taken_photo") {
                // The coroutines get the source and path as captured now, since both LiveData are
                // set to null right after these launches.
                val takenImage = imageState.value
                if (takenImage is ContentResolverImageSource) {
                    viewModelScope.launch(Dispatchers.IO, block = DeleteUriCoroutine(this, takenImage))
                }
                val path = pathState.value
                if (path != null) {
                    viewModelScope.launch(Dispatchers.IO, block = DeleteFileCoroutine(path))
                }
            }
            imageState.value = null
            pathState.value = null
            sourceType = null
        }
        savedState.clear()
    }
}
